package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParseException;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/**
 * The licence JSON (LicenseData) and the licence server: requests are posted to, and licences
 * downloaded from, the server named by setting license_server (e.g. http://127.0.0.1:8765).
 */
public final class JsonFileUtils {
	/**
	 * These are shared SimpleDateFormat instances, which are not thread-safe. Format from one
	 * thread at a time.
	 */
	public static final SimpleDateFormat dateFormat = Formatters.DATE_FORMAT;
	public static final SimpleDateFormat dateTimeFormat = Formatters.DATE_AND_TIME_FORMAT;
	public static final String SERVER_KEY = "license_server";
	private static final JsonFileUtils instance = new JsonFileUtils();

	public static JsonFileUtils getInstance() {
		return instance;
	}

	/** The file's text, "" when it cannot be read. */
	public static String readFile(File file) {
		try {
			// Any read error, including a missing file, gives "", the same as an empty file.
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** The licence in json, null when it is not one. */
	public static LicenseData parseLicense(String json) {
		try {
			// Gson returns null for empty input, so null can come back without an exception.
			return AppInfo.gson.fromJson(json, LicenseData.class);
		} catch (JsonParseException e) {
			Logger.logException(JsonFileUtils.class, e);
			return null;
		}
	}

	/** Value of field in the first entry of node, null when missing. */
	public static String getFieldValue(LicenseData data, String node, String field) {
		// Only the first entry of the node is read.
		List<Map<String, String>> entries = data == null || data.attributes == null ? null : data.attributes.get(node);
		return entries == null || entries.isEmpty() ? null : entries.get(0).get(field);
	}

	/** Sets field in the first entry of node (created when missing); false without data. */
	public static boolean setField(LicenseData data, String node, String field, String value) {
		if (data == null || data.attributes == null)
			return false;
		// A missing node is created, so setField changes data even when the field was absent.
		List<Map<String, String>> entries = data.attributes.computeIfAbsent(node, n -> new ArrayList<>());
		if (entries.isEmpty())
			entries.add(new HashMap<>());
		entries.get(0).put(field, value);
		return true;
	}

	public static String getCui(LicenseData data) {
		// data must not be null here, unlike in getFieldValue.
		return data.commonAttr == null ? null : data.commonAttr.get("cui");
	}

	public static boolean isNotEmpty(String s) {
		return s != null && !s.trim().isEmpty();
	}

	// exclude is "0" or "1"
	public static boolean isValidExclude(String exclude) {
		return "0".equals(exclude) || "1".equals(exclude);
	}

	public static boolean isValidMajorVersion(String version) {
		// One to nine digits, so the value always fits an int (at most 999,999,999).
		return version != null && version.matches("\\d{1,9}");
	}

	/** A new licence for this install, to be filled in and requested. */
	public static LicenseData createLicense(AppInfoSource info, TextProvider title) {
		LicenseData data = new LicenseData();
		data.bdID = info.getHardwareId();
		data.clientName = info.getCustomerName();
		data.pcName = AppInfo.installName;
		data.dataGenerare = new java.util.Date();
		String app = LicenseNodeType.Licenta_App.name();
		setField(data, app, LicenseFileField.hdd_id.name(), info.getFirstItem());
		setField(data, app, LicenseFileField.name.name(), AppInfo.installName);
		setField(data, app, LicenseFileField.tip_aplicatie.name(), title.getTitle());
		setField(data, app, LicenseFileField.main_version.name(), "2016");
		// The sequence is the licence days plus one; 30 days gives "31".
		setField(data, app, LicenseFileField.sequence.name(), String.valueOf(info.getLicenseDays() + 1));
		// getExpiryDate must not be null, or format throws.
		setField(data, app, LicenseFileField.data_expirare.name(), dateFormat.format(info.getExpiryDate()));
		// commonAttr is used here without a null check.
		data.commonAttr.put("company", info.getCompany());
		data.commonAttr.put("description", info.getDescription());
		return data;
	}

	private static String server() {
		// A blank setting gives "", which isConnected reports as not connected.
		return AppConfig.getInstance().getString(SERVER_KEY).trim();
	}

	/** Whether the licence server answers. */
	public boolean isConnected() {
		String server = server();
		if (server.isEmpty())
			return false;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server + "/license/ping").openConnection();
			// Any HTTP answer, even an error status, counts as connected. Only a failed connection
			// gives false. No read timeout is set.
			c.setConnectTimeout(3000);
			c.getResponseCode();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Downloads the licence of request requestId into dest; false when the server gives none. */
	public boolean downloadLicense(String installName, Long requestId, File dest) {
		try {
			// With no server set, the URL has no protocol. URL throws MalformedURLException, an
			// IOException, and the method returns false.
			HttpURLConnection c = (HttpURLConnection) new URL(server() + "/license/download?install="
					+ URLEncoder.encode(installName, "UTF-8") + "&id=" + requestId).openConnection();
			// Only 200 counts; otherwise dest is left untouched.
			if (c.getResponseCode() != 200)
				return false;
			try (InputStream in = c.getInputStream()) {
				// dest is overwritten, and a broken download can leave it partly written.
				Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			Logger.logException(this, e);
			return false;
		}
	}

	/**
	 * Posts the licence request; an accepted one (answer: the request id) is remembered in
	 * settings, a refused or failed one is reported to the user and the callback.
	 */
	public static void submitRequest(LicenseData data, LicenseCallback2 callback, PartnerInfo reseller, LicenseOperation type) {
		String answer;
		int code;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server() + "/license/request?type=" + type.name()).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(AppInfo.gson.toJson(data).getBytes("UTF-8"));
			}
			code = c.getResponseCode();
			// getErrorStream can be null, which is read as "".
			try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
				answer = in == null ? "" : new String(in.readAllBytes(), "UTF-8").trim();
			}
		} catch (IOException e) {
			code = -1;
			// The message may be null. code -1 keeps the digit check below from being reached.
			answer = e.getMessage();
		}
		// Only 200 with an all-digit body is accepted. For example, "4711" is saved as request id
		// 4711.
		if (code == 200 && answer.matches("\\d+")) {
			LicenseManager.saveRequestId(Long.parseLong(answer));
			return;
		}
		// Code -1 means no answer. Any other code shows the server's own text.
		String message = "Cererea de licenta a fost refuzata: " + (code < 0 ? "server indisponibil (" + answer + ")" : answer);
		callback.logWarning(message);
		System.out.println(message);
		// Headless runs only log and print.
		if (!java.awt.GraphicsEnvironment.isHeadless())
			Dialogs.showErrorDialog(MainWindow.mainFrame, message, DialogTypes.eroare);
	}
}
