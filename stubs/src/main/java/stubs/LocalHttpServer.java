// Stand-in for the outside HTTP endpoints (online-shop product source, stock upload, order import, feedback,
// customers, budget, e-Factura upload, Memshare, SMS gateway): one local server on 127.0.0.1.
// GET/HEAD serves a file from its folder: first "<path>_<query>" (query chars other than [A-Za-z0-9.=-] become '_'),
// then "<path>". POST/PUT stores the body as "<path>.post<N>" (N = 1, 2, ...) and answers the file "<path>.response"
// if there is one, else "OK". Every request is also kept in memory (requests()).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalHttpServer {

	/** One request as received. */
	public static class Request {
		public final String method, path, query, body;
		public final Map<String, List<String>> headers;

		Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}
	}

	private final File folder;
	private final HttpServer server;
	private final List<Request> requests = new ArrayList<>();

	/** Port 0 takes any free port (see getPort()). */
	public LocalHttpServer(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public LocalHttpServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Base url, e.g. http://127.0.0.1:8080 */
	public String url() {
		return "http://127.0.0.1:" + getPort();
	}

	public File getFolder() {
		return folder;
	}

	public synchronized List<Request> requests() {
		return new ArrayList<>(requests);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				requests.add(new Request(method, path, query, ex.getRequestHeaders(),
						new String(body, StandardCharsets.UTF_8)));
			}
			String rel = path.replaceAll("^/+", "");
			if (rel.contains("..")) {
				answer(ex, 403, "Forbidden".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (method.equals("POST") || method.equals("PUT")) {
				File target;
				synchronized (this) {
					int n = 1;
					while ((target = new File(folder, rel + ".post" + n)).exists())
						n++;
					target.getParentFile().mkdirs();
					Files.write(target.toPath(), body);
				}
				File response = new File(folder, rel + ".response");
				answer(ex, 200, response.isFile() ? Files.readAllBytes(response.toPath())
						: "OK".getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = null;
			if (query != null)
				file = new File(folder, rel + "_" + query.replaceAll("[^A-Za-z0-9.=-]", "_"));
			if (file == null || !file.isFile())
				file = new File(folder, rel);
			if (file.isFile())
				answer(ex, 200, Files.readAllBytes(file.toPath()));
			else
				answer(ex, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void answer(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, ex.getRequestMethod().equals("HEAD") ? -1 : data.length);
		if (!ex.getRequestMethod().equals("HEAD"))
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
	}

	/** java stubs.LocalHttpServer PORT FOLDER */
	public static void main(String[] args) throws IOException {
		LocalHttpServer s = new LocalHttpServer(Integer.parseInt(args[0]), new File(args[1])).start();
		System.out.println("Serving " + s.getFolder().getAbsolutePath() + " on " + s.url());
	}
}
