// Stand-in for the licence server (licence requests and downloads, JsonFileUtils): it answers on
// 127.0.0.1 and refuses every request, so no licence is ever issued. Point setting license_server at it.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public final class LicenseServerStandIn {
	public static final String REFUSAL = "Cerere refuzata: serverul de licente nu emite licente";

	private final HttpServer server;

	public LicenseServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/license/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			boolean ping = exchange.getRequestURI().getPath().endsWith("/ping");
			byte[] body = (ping ? "ok" : REFUSAL).getBytes("UTF-8");
			exchange.sendResponseHeaders(ping ? 200 : 403, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// java stubs.LicenseServerStandIn [port]   (default 8765)
	public static void main(String[] args) throws IOException {
		LicenseServerStandIn stub = new LicenseServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Licence stand-in refusing requests on 127.0.0.1:" + stub.getPort());
	}
}
