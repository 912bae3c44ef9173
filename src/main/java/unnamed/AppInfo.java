package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

// Program-wide facts (name, install, location) and small shared helpers.
public final class AppInfo {

	public static String appName = "Restaurant";
	// One install differs from another by its folder.
	public static String installName = FileUtils.getCurrentDirAsFile().getName();
	/**
	 * The shared Gson. toJson and readObject derive builders from it, so they leave it unchanged.
	 */
	public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ProjectTypeAdapterFactory()).create();

	private static final DecimalFormatSymbols US = DecimalFormatSymbols.getInstance(Locale.US);

	private AppInfo() {
	}

	public static String getAppName() {
		return appName;
	}

	// Value of a module argument, given as "-name value" (or "-name=value"); null when absent.
	public static String getArgument(String name, String[] args) {
		return getArgument(name, args, null);
	}

	public static String getArgument(String name, String[] args, String defaultValue) {
		if (args != null)
			for (int i = 0; i < args.length; i++) {
				// The name is matched as given, dash included. The first match wins, and a "-name"
				// at the very end has no value, so it is skipped.
				if (name.equals(args[i]) && i + 1 < args.length)
					return args[i + 1];
				if (args[i] != null && args[i].startsWith(name + "="))
					return args[i].substring(name.length() + 1);
			}
		return defaultValue;
	}

	// MessageFormat text, e.g. format("Tip {0} negasit", name).
	public static String format(String pattern, Object... args) {
		// MessageFormat treats single quotes as quoting, so a literal ' must be written as ''.
		return MessageFormat.format(pattern, args);
	}

	public static String formatMessage(String pattern, Object... args) {
		return format(pattern, args);
	}

	// Plain number for text fields and templates: up to 2 decimals, no grouping ("205", "17.5").
	public static String format(Number value) {
		// DecimalFormat rounds half even: 2.125 gives "2.12", where roundAmount gives 2.13.
		return value == null ? "" : new DecimalFormat("0.##", US).format(value);
	}

	// Number for display: grouped, up to 3 decimals ("1,234.5").
	public static String formatNumber(Number value) {
		return value == null ? "" : new DecimalFormat("#,##0.###", US).format(value);
	}

	// Grouped, with exactly the given decimals.
	public static String formatDecimal(Number value, int decimals) {
		if (value == null)
			return "";
		DecimalFormat f = new DecimalFormat("#,##0", US);
		// A negative count is treated as 0. For example, 1234.5 with 2 gives "1,234.50" and with 0
		// gives "1,234".
		f.setMinimumFractionDigits(Math.max(decimals, 0));
		f.setMaximumFractionDigits(Math.max(decimals, 0));
		return f.format(value);
	}

	public static String formatDate(Date date) {
		return date == null ? "" : Formatters.DATE_FORMAT_RO.format(date);
	}

	// Money amounts are kept to 2 decimals, half up.
	public static double roundAmount(double amount) {
		// BigDecimal.valueOf starts from the double's shortest decimal form, so 1.005 gives 1.01.
		// Math.round(1.005 * 100) would give 1.0.
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	// Left text, fill, right text, width characters in all; left is cut when both do not fit.
	public static String padText(String left, String right, int width, char fill) {
		String r = right == null ? "" : right;
		return StringUtils.padText(width - r.length(), left, fill, false) + r;
	}

	// SQL "in" list, e.g. (1,2,3) or ('a','b'); an empty list gives (NULL), which matches nothing.
	public static String toSqlList(List<?> values) {
		if (values == null || values.isEmpty())
			return "(NULL)";
		// Numbers are written bare, null becomes NULL, and anything else is quoted with quotes
		// doubled, e.g. it's becomes 'it''s'.
		return values.stream()
				.map(v -> v == null ? "NULL" : v instanceof Number ? v.toString() : "'" + v.toString().replace("'", "''") + "'")
				.collect(Collectors.joining(",", "(", ")"));
	}

	// JSON with dates written in dateFormat.
	public static String toJson(Object value, String dateFormat) {
		// A new Gson on each call, so the date format does not stick to the shared one.
		return gson.newBuilder().setDateFormat(dateFormat).create().toJson(value);
	}

	// Reads what toJson wrote; dates are accepted in Gson's forms and in the usual patterns below.
	public static <T> T readObject(String path, Class<T> type) throws IOException {
		String json = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		try {
			return gson.newBuilder().registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (e, t, c) -> parseDate(e))
					.create().fromJson(json, type);
		} catch (JsonParseException e) {
			throw new IOException("Bad JSON in " + path, e);
		}
	}

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
			"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy" };

	private static Date parseDate(JsonElement e) {
		try {
			// Gson's own date forms are tried first. Then the patterns are tried in order, and a
			// pattern counts only when it reads the whole text, so "yyyy-MM-dd" does not take the
			// front of a date-time. If none fits, Gson's original error is thrown.
			return gson.fromJson(e, Date.class);
		} catch (JsonParseException x) {
			String s = e.getAsString();
			for (String p : DATE_PATTERNS) {
				ParsePosition pos = new ParsePosition(0);
				Date d = new SimpleDateFormat(p).parse(s, pos);
				if (d != null && pos.getIndex() == s.length())
					return d;
			}
			throw x;
		}
	}

	public static void parseXmlFile(DefaultHandler handler, String path) throws SAXException, IOException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(path), handler);
		} catch (ParserConfigurationException e) {
			// Wrapped so that callers handle one exception type.
			throw new SAXException(e);
		}
	}

	// Like parseXmlFile, but errors are only logged.
	public static void parseXml(DefaultHandler handler, String path) {
		try {
			parseXmlFile(handler, path);
		} catch (SAXException | IOException e) {
			Logger.logException(AppInfo.class, e);
		}
	}

	// The machine printers and settings are kept for: its host name.
	public static String currentLocation() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			// An unresolvable host name (UnknownHostException is an IOException) falls back to
			// "localhost".
			return "localhost";
		}
	}

	// Settings key suffix for this OS: windows, mac or linux.
	public static String osKey() {
		OperatingSystem os = StringUtils.getOperatingSystem();
		// Any system that is neither Windows nor Mac counts as linux.
		return os == OperatingSystem.WINDOWS ? "windows" : os == OperatingSystem.MAC ? "mac" : "linux";
	}

	// Starts command in dir; true when it started. cmd is its printable form.
	public static boolean runCommand(String[] command, File dir, String cmd) {
		try {
			StringUtils.runCommand(dir, command);
			return true;
		} catch (IOException e) {
			Logger.logError(AppInfo.class, "Cannot run " + cmd + " : " + e.getMessage());
			return false;
		}
	}

	// Icon from /images/ or the classpath root; a blank 16x16 one when missing.
	public static ImageIcon loadIcon(String name) {
		URL url = AppInfo.class.getResource("/images/" + name);
		if (url == null)
			url = AppInfo.class.getResource("/" + name);
		// A blank icon instead of null, so components still get their 16x16 space.
		return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	// Column classes of an all-text table.
	public static Class[] forColumnCount(int count) {
		Class[] result = new Class[count];
		Arrays.fill(result, String.class);
		return result;
	}

	public static void focusField(JComponent field) {
		field.requestFocusInWindow();
		// All text is selected, so typing replaces it.
		if (field instanceof JTextComponent)
			((JTextComponent) field).selectAll();
	}
}
