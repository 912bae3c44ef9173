package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import ro.prinezo.utils.noarch.Logger;

/**
 * The link to the Memshare server (HTTP, base url -ipserver): login, the two level titles the
 * exported items are filed under, and the JSON posts of the exports.
 */
public final class MemshareConnection {

	private static final Gson GSON = new Gson();
	/**
	 * There is one link per process: its state lives in static fields, guarded by the class lock.
	 */
	private static String server, username, password, owner;
	private static String levelOneTitle, levelTwoTitle;
	private static boolean connected;
	private static String settings;

	private MemshareConnection() {
	}

	/** Logs in (POST server/login); a refused or failed login leaves it not connected, logged. */
	public static synchronized void connect(String ipserver, String user, String pass, String ownerName) {
		server = ipserver;
		username = user;
		password = pass;
		owner = ownerName;
		// Cleared first, so a failed or unconfigured login never leaves an earlier connection
		// marked live.
		connected = false;
		if (server == null) {
			Logger.logError(MemshareConnection.class, "Memshare: server nesetat (-ipserver)");
			return;
		}
		// LinkedHashMap keeps the JSON fields in this insertion order.
		Map<String, Object> login = new LinkedHashMap<>();
		login.put("username", username);
		login.put("password", password);
		login.put("owner", owner);
		try {
			post("login", login);
			// This is reached only when post returned, which means the status was 2xx.
			connected = true;
		} catch (IOException e) {
			Logger.logError(MemshareConnection.class, "Memshare: conectare esuata la " + server + ": " + e.getMessage());
		}
	}

	public static synchronized boolean isConnected() {
		return connected;
	}

	public static synchronized void setLevelOneTitle(String title) {
		levelOneTitle = title;
	}

	public static synchronized void setLevelTwoTitle(String title) {
		levelTwoTitle = title;
	}

	/** Reads the owner's settings (GET server/settings?owner=); failing, the link counts as down. */
	public static synchronized void loadSettings() {
		// There is nothing to read without a login; settings keep their last value.
		if (!connected)
			return;
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(server + "/settings?owner=" + owner).openConnection();
			// Any non-2xx status counts as a failure, as in post.
			if (http.getResponseCode() / 100 != 2)
				throw new IOException("HTTP " + http.getResponseCode());
			try (InputStream in = http.getInputStream()) {
				settings = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// A failed read also drops the link, so export throws until connect succeeds again.
			connected = false;
			Logger.logError(MemshareConnection.class, "Memshare: setari necitite: " + e.getMessage());
		}
	}

	public static synchronized String getSettings() {
		return settings;
	}

	/** Posts one exported item of channel under the two level titles (POST server/export/channel). */
	public static void export(String channel, Object item) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		// Only the shared fields are read under the lock. The HTTP post runs outside it, so a slow
		// server does not block the other calls.
		synchronized (MemshareConnection.class) {
			if (!connected)
				throw new IOException("Memshare neconectat");
			body.put("owner", owner);
			body.put("levelOneTitle", levelOneTitle);
			body.put("levelTwoTitle", levelTwoTitle);
		}
		body.put("item", item);
		post("export/" + channel, body);
	}

	private static void post(String path, Object body) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(server + "/" + path).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request and waits for the answer. The connection is closed
		// before the status check, so a failing status still closes it.
		int status = http.getResponseCode();
		http.disconnect();
		// Only 2xx passes: for example 204 passes and 404 throws.
		if (status / 100 != 2)
			throw new IOException("HTTP " + status + " pentru " + path);
	}
}
