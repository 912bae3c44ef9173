package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ro.prinezo.utils.noarch.Logger;

/** Stream and plain HTTP helpers. */
public final class IoUtils {

	private IoUtils() {
	}

	/** The whole stream as UTF-8 text, closing it; "" for no stream. */
	public static String readAll(InputStream in) throws IOException {
		// getErrorStream can return null, which ends up here as "".
		if (in == null)
			return "";
		// The caller's stream is closed here as well.
		try (InputStream s = in) {
			return new String(s.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** GETs url and returns the trimmed body; "" (logged) when the server cannot be reached or answers an error. */
	public static String trimResponse(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(30_000);
			con.setReadTimeout(60_000);
			// An error answer returns "", just like an empty body, so callers cannot tell the two
			// apart.
			if (con.getResponseCode() >= 400) {
				Logger.logError(IoUtils.class, url + " answered " + con.getResponseCode() + ": " + readAll(con.getErrorStream()));
				return "";
			}
			return readAll(con.getInputStream()).trim();
		} catch (IOException e) {
			Logger.logException(IoUtils.class, e);
			return "";
		}
	}
}
