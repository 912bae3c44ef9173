// Stand-in for the device gateway (the box that runs the device managers: card readers, Soyal turnstile readers
// and relays): a TCP server on 127.0.0.1 speaking one JSON object per line. {"op":"read","afterId":n} answers the
// JSON list of data items numbered after n; {"op":"send","command":{...}} stores the command and answers
// {"ok":true}, or {"ok":false} when its target device is not known (see knownDevices). Data items are added with
// deviceRead(manager, device, data), as a real device would report a read.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceGatewayStandIn implements AutoCloseable {
	// ids keep growing across stand-ins and restarts, as the real gateway's do
	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() * 1000);
	private final ServerSocket server;
	private final Gson gson = new Gson();
	private final List<JsonObject> data = new CopyOnWriteArrayList<>();
	/** Commands received, in order. */
	public final List<JsonObject> commands = new CopyOnWriteArrayList<>();
	/** "manager.device" names that accept commands; empty = all. */
	public final Set<String> knownDevices = ConcurrentHashMap.newKeySet();

	public DeviceGatewayStandIn(String host, int port) throws IOException {
		server = new ServerSocket(port, 10, InetAddress.getByName(host));
		Thread t = new Thread(this::acceptLoop, "DeviceGatewayStandIn");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public synchronized void deviceRead(String manager, String device, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("id", nextId.incrementAndGet());
		o.addProperty("uuid", UUID.randomUUID().toString());
		o.addProperty("sourceManager", manager);
		o.addProperty("sourceDeviceName", device);
		o.addProperty("timestamp", System.currentTimeMillis());
		o.addProperty("data", value);
		data.add(o);
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "DeviceGatewayStandIn-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			String line;
			while ((line = in.readLine()) != null) {
				JsonObject req = gson.fromJson(line, JsonObject.class);
				String answer;
				if ("read".equals(req.get("op").getAsString())) {
					long after = req.get("afterId").getAsLong();
					JsonArray list = new JsonArray();
					for (JsonObject o : data)
						if (o.get("id").getAsLong() > after)
							list.add(o);
					answer = list.toString();
				} else {
					JsonObject cmd = req.getAsJsonObject("command");
					String target = cmd.get("targetManager").getAsString() + "." + cmd.get("targetDeviceName").getAsString();
					boolean ok = knownDevices.isEmpty() || knownDevices.contains(target);
					if (ok)
						commands.add(cmd);
					JsonObject a = new JsonObject();
					a.addProperty("ok", ok);
					answer = a.toString();
				}
				out.write(answer + "\n");
				out.flush();
			}
		} catch (IOException e) {
			// client went away
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
