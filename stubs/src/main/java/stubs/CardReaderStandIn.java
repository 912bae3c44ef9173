// Stand-in for a serial card reader on a TCP serial server (127.0.0.1 and port from a setting): sends each card
// read as its number on one line, to the program connected to it.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CompletableFuture;

public class CardReaderStandIn implements AutoCloseable {
	private final ServerSocket server;
	private final CompletableFuture<Socket> client = new CompletableFuture<>();

	public CardReaderStandIn(String host, int port) throws IOException {
		server = new ServerSocket(port, 1, InetAddress.getByName(host));
		Thread t = new Thread(() -> {
			try {
				client.complete(server.accept());
			} catch (IOException e) {
				client.completeExceptionally(e);
			}
		}, "CardReaderStandIn");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** A card held to the reader; waits up to 5 s for the program to connect. */
	public void read(String cardNumber) throws Exception {
		OutputStream out = client.get(5, TimeUnit.SECONDS).getOutputStream();
		out.write((cardNumber + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	@Override
	public void close() throws IOException {
		server.close();
		if (client.isDone() && !client.isCompletedExceptionally())
			client.join().close();
	}
}
