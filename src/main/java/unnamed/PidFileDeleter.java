/*
 * Shutdown hook thread that deletes the given PID file if it still exists.
 */
package unnamed;

import java.io.File;

final class PidFileDeleter extends Thread {
	private File pidFile;

	PidFileDeleter(File pidFile) {
		this.pidFile = pidFile;
	}
	@Override
	public final void run() {
		if (pidFile.exists()) {
			pidFile.delete();
		}
	}
}
