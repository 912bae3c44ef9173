package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The machine's id the licence is bound to (the OS machine id). */
public final class HddIdReader {
	private HddIdReader() {
	}

	public static String getHddId() throws IOException {
		// The first file that exists and is not blank wins. The dbus path is only a fallback.
		for (String path : new String[] { "/etc/machine-id", "/var/lib/dbus/machine-id" }) {
			File f = new File(path);
			if (f.isFile()) {
				String id = new String(Files.readAllBytes(f.toPath()), "UTF-8").trim();
				if (!id.isEmpty())
					return id;
			}
		}
		throw new IOException("No machine id found");
	}
}
