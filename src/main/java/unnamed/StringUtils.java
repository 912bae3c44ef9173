package unnamed;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

public final class StringUtils {

	private StringUtils() {
	}

	public static void exitApplication() {
		// Logged first, since System.exit does not return.
		Logger.logInfo(StringUtils.class, "Application exit");
		System.exit(0);
	}

	// Splits on sep, keeping empty pieces; null or "" gives an empty vector.
	public static Vector<String> split(String text, char sep) {
		Vector<String> result = new Vector<String>();
		if (text == null || text.isEmpty())
			return result;
		int start = 0;
		// For example, "a,,b" gives [a, , b] and "a," gives [a, ] with an empty last piece.
		for (int i = text.indexOf(sep); i >= 0; i = text.indexOf(sep, start)) {
			result.add(text.substring(start, i));
			start = i + 1;
		}
		result.add(text.substring(start));
		return result;
	}

	// Signals a failure the user should notice: logs the caller and beeps.
	public static void reportError() {
		// Index 1 is the method that called reportError.
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		Logger.logWarning(StringUtils.class, "Error signalled by " + caller);
		try {
			// Headless systems throw here; the failure is ignored so that reporting itself never
			// fails.
			Toolkit.getDefaultToolkit().beep();
		} catch (RuntimeException | Error e) {
			// no sound device
		}
	}

	// Fits text into width characters with fill, on the left when left is true, else on the right;
	// longer text is cut to width.
	public static String padText(int width, String text, char fill, boolean left) {
		String t = text == null ? "" : text;
		if (t.length() >= width)
			return t.substring(0, Math.max(width, 0));
		char[] f = new char[width - t.length()];
		Arrays.fill(f, fill);
		// For example, padText(5, "ab", '0', true) gives "000ab".
		return left ? new String(f) + t : t + new String(f);
	}

	// Every value quoted, e.g. ('Bar','Kitchen').
	public static String toQuotedSqlList(List<?> values) {
		// A null list passes through as null; each element is turned into text first.
		return AppInfo.toSqlList(values == null ? null : values.stream().map(String::valueOf).toList());
	}

	// Starts command in dir (null: current directory) and returns its output, stderr included.
	public static InputStream runCommand(File dir, String... command) throws IOException {
		// The caller must read the stream, or the process can block on a full output buffer.
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start().getInputStream();
	}

	// Sorts fields by their code in codes; fields without a code go last.
	public static Field[] orderFields(Field[] fields, Map<String, Double> codes) {
		Field[] result = fields.clone();
		// Arrays.sort on objects is stable, so fields with equal codes keep their order; the input
		// array is left unchanged.
		Arrays.sort(result, Comparator.comparingDouble(f -> codes.getOrDefault(f.getName(), Double.MAX_VALUE)));
		return result;
	}

	// SHA-256 of the UTF-8 text, as 64 lower-case hex digits.
	public static String generateChecksum(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			// The %064x format keeps the leading zeros that BigInteger drops.
			return String.format("%064x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			Logger.logException(StringUtils.class, e);
			return null;
		}
	}

	// A message map as one JSON text.
	public static String encode(Map<String, String> message) {
		return AppInfo.gson.toJson(message);
	}

	public static OperatingSystem getOperatingSystem() {
		// "win" is tested first, and anything unmatched is OTHER.
		String os = System.getProperty("os.name").toLowerCase(java.util.Locale.ROOT);
		return os.contains("win") ? OperatingSystem.WINDOWS : os.contains("mac") ? OperatingSystem.MAC
				: os.contains("nux") || os.contains("nix") ? OperatingSystem.LINUX : OperatingSystem.OTHER;
	}
}
