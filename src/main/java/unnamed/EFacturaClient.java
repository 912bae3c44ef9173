/*
 * Serialises the invoice to XML and POSTs it as UTF-8 with a 10 s connect timeout and a 30 s read
 * timeout. The caller's request properties are applied after the default Content-Type, so an entry
 * with that key replaces it. The reply body is read from the normal stream on 2xx and from the
 * error stream otherwise. Any IOException while connecting or writing reaches the caller, and
 * messages is left untouched.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ro.prinezo.efactura.api.Invoice;

/**
 * Uploads the invoice XML to the e-Factura service. True when the service accepts it (HTTP 2xx);
 * messages gets the XML sent, then the service's answer.
 */
public final class EFacturaClient {
	private EFacturaClient() {
	}

	public static boolean send(Invoice invoice, String url, String dateFormat, Map<String, String> requestProperties,
			StringBuffer messages) throws IOException {
		String xml = invoice.toXml(dateFormat);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
		if (requestProperties != null)
			for (Map.Entry<String, String> e : requestProperties.entrySet())
				conn.setRequestProperty(e.getKey(), e.getValue());
		try (OutputStream out = conn.getOutputStream()) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		int code = conn.getResponseCode();
		boolean ok = code >= 200 && code < 300;
		String answer;
		try (InputStream in = ok ? conn.getInputStream() : conn.getErrorStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// The error stream can be null when the reply has no body, which leaves an empty
			// answer.
			if (in != null)
				in.transferTo(b);
			answer = b.toString(StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
		messages.append(xml);
		// The answer is stored inside an XML comment, which may not contain "--", so each "--"
		// becomes "- -".
		messages.append("<!-- HTTP ").append(code).append(": ").append(answer.replace("--", "- -")).append(" -->\n");
		return ok;
	}
}
