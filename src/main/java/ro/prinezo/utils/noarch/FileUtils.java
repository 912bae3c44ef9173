package ro.prinezo.utils.noarch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {

	private FileUtils() {
	}

	public static String getCurrentDir() {
		return System.getProperty("user.dir");
	}

	public static File getCurrentDirAsFile() {
		return new File(getCurrentDir());
	}

	// The program's temp folder, "temp" under the current directory; created when missing.
	public static File buildTempDir() {
		File dir = new File(getCurrentDir(), "temp");
		// An existing folder is kept as it is. A failure to create it is only logged, and the
		// folder is returned anyway.
		if (!dir.isDirectory() && !dir.mkdirs())
			Logger.logWarning(FileUtils.class, "Cannot create temp folder " + dir);
		return dir;
	}

	public static String getTempDir() {
		return buildTempDir().getAbsolutePath();
	}

	public static void writeTextToFile(String path, String text) throws IOException {
		// Absolute, so that a bare file name still has a parent folder.
		File f = new File(path).getAbsoluteFile();
		f.getParentFile().mkdirs();
		// A null text is written as the four characters "null".
		Files.write(f.toPath(), String.valueOf(text).getBytes(StandardCharsets.UTF_8));
	}

	// Returns null (and logs) when the file cannot be read.
	public static String readFileToString(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Logger.logException(FileUtils.class, e);
			return null;
		}
	}

	// Copies in to out, then closes both.
	public static void copyFiles(InputStream in, OutputStream out) throws IOException {
		// Both streams are closed even when the copy fails; out is closed before in.
		try (InputStream i = in; OutputStream o = out) {
			i.transferTo(o);
		}
	}
}
