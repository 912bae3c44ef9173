// Stand-in for the gson-rmi library (not served): carries calls to "tcp://host:port" hops as
// length-prefixed JSON frames; listens on the given addresses, keeps one connection per peer
// and marks incoming calls with the peer's hop so replies go back over the same connection.
package com.google.code.gsonrmi.transport.tcp;

import com.google.code.gsonrmi.transport.Endpoint;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpProxy extends Endpoint {

	private static final int CONNECT_TIMEOUT_MS = 5000;

	private final Gson gson;
	private final List<ServerSocket> servers = new ArrayList<>();
	private final Map<String, Connection> connections = new ConcurrentHashMap<>();

	public TcpProxy(List<InetSocketAddress> addresses, Transport transport, Gson gson) throws IOException {
		super(transport, "tcp");
		this.gson = gson;
		try {
			for (InetSocketAddress a : addresses) {
				ServerSocket s = new ServerSocket();
				servers.add(s);
				s.bind(a);
			}
		} catch (IOException e) {
			for (ServerSocket s : servers) {
				s.close();
			}
			throw e;
		}
	}

	@Override
	public synchronized void start() {
		for (ServerSocket s : servers) {
			Thread t = new Thread(() -> accept(s), "gsonrmi-tcp-accept");
			t.setDaemon(true);
			t.start();
		}
		super.start();
	}

	private void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				String host = s.getInetAddress() instanceof Inet6Address ? "[" + s.getInetAddress().getHostAddress() + "]"
						: s.getInetAddress().getHostAddress();
				open(host + ":" + s.getPort(), s);
			} catch (IOException e) {
				System.err.println("gsonrmi: accept failed: " + e);
			}
		}
	}

	@Override
	protected void process(Call call) {
		String peer = call.target.first().getAuthority();
		Connection c = connections.get(peer);
		try {
			if (c == null) {
				URI hop = call.target.first();
				Socket s = new Socket();
				s.connect(new InetSocketAddress(hop.getHost(), hop.getPort()), CONNECT_TIMEOUT_MS);
				c = open(peer, s);
			}
			call.target = call.target.rest();
			c.write(gson.toJson(call));
		} catch (IOException e) {
			System.err.println("gsonrmi: cannot reach tcp://" + peer + " for " + call.method + ": " + e);
			if (c != null) {
				c.close();
			}
		}
	}

	private Connection open(String peer, Socket s) throws IOException {
		Connection c = new Connection(peer, s);
		connections.put(peer, c);
		Thread t = new Thread(c::read, "gsonrmi-tcp-" + peer);
		t.setDaemon(true);
		t.start();
		return c;
	}

	private final class Connection {
		private final String peer;
		private final Socket socket;
		private final DataInputStream in;
		private final DataOutputStream out;

		Connection(String peer, Socket socket) throws IOException {
			this.peer = peer;
			this.socket = socket;
			this.in = new DataInputStream(socket.getInputStream());
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		synchronized void write(String json) throws IOException {
			byte[] b = json.getBytes(StandardCharsets.UTF_8);
			out.writeInt(b.length);
			out.write(b);
			out.flush();
		}

		void read() {
			try {
				while (true) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					Call call = gson.fromJson(new String(b, StandardCharsets.UTF_8), Call.class);
					call.src = (call.src == null ? new Route() : call.src).prepend(URI.create("tcp://" + peer));
					transport.send(call);
				}
			} catch (IOException | RuntimeException e) {
				close();
			}
		}

		void close() {
			connections.remove(peer, this);
			try {
				socket.close();
			} catch (IOException ignore) {
				// already closed
			}
		}
	}
}
