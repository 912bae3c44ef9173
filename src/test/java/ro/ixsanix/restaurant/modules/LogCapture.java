package ro.ixsanix.restaurant.modules;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** What the program's Logger writes (to standard error) while a piece of code runs. */
public final class LogCapture {
	private LogCapture() {
	}

	/**
	 * Synchronized because System.err is shared by the whole process, so two captures at once
	 * would swap streams under each other. The old stream comes back even when code throws.
	 */
	public static synchronized String stderrOf(Runnable code) {
		PrintStream old = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			code.run();
		} finally {
			System.setErr(old);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}
}
