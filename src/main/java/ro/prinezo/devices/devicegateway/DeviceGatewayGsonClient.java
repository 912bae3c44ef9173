package ro.prinezo.devices.devicegateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import ro.prinezo.devices.DataFromDevice;
import ro.prinezo.devices.DeviceCommand;
import ro.prinezo.utils.noarch.Logger;

/**
 * Client of the device gateway: one JSON request per line on a TCP connection, one JSON answer
 * line back. {"op":"send","command":{...}} answers {"ok":true|false};
 * {"op":"read","afterId":n} answers the list of data items numbered after n.
 */
public class DeviceGatewayGsonClient {
	private final String host;
	private final int port;
	private final Gson gson = new GsonBuilder().create();
	private Socket socket;
	private BufferedReader in;
	private Writer out;

	public DeviceGatewayGsonClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	// Returns null when the gateway cannot be reached.
	public synchronized Boolean sentCommandToGateway(DeviceCommand cmd) {
		JsonObject req = new JsonObject();
		req.addProperty("op", "send");
		req.add("command", gson.toJsonTree(cmd));
		String answer = call(req);
		if (answer == null)
			return null;
		JsonObject o = gson.fromJson(answer, JsonObject.class);
		// An answer without ok counts as false; only an unreachable gateway gives null.
		return o.has("ok") && o.get("ok").getAsBoolean();
	}

	// Items newer than last (all when last is null), in arrival order; null when unreachable.
	public synchronized SortedSet<DataFromDevice> readNewDatasFromGateway(DataFromDevice last) {
		JsonObject req = new JsonObject();
		req.addProperty("op", "read");
		// A null last is sent as afterId 0, asking for every item numbered above 0.
		req.addProperty("afterId", last == null ? 0L : last.getId());
		String answer = call(req);
		if (answer == null)
			return null;
		List<DataFromDevice> items = gson.fromJson(answer, new TypeToken<List<DataFromDevice>>() {
		}.getType());
		// The TreeSet orders the items by id and keeps one item per id.
		return new TreeSet<DataFromDevice>(items);
	}

	private String call(JsonObject req) {
		try {
			// Opened on first use and kept; close sets socket to null, so the next call
			// reconnects.
			if (socket == null) {
				socket = new Socket();
				// Three seconds to connect and five for each answer line; a timeout counts as
				// unreachable.
				socket.connect(new InetSocketAddress(host, port), 3000);
				socket.setSoTimeout(5000);
				in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			}
			// Gson's compact output escapes line breaks inside strings, so one request stays one
			// line.
			out.write(gson.toJson(req) + "\n");
			out.flush();
			String line = in.readLine();
			if (line == null)
				throw new IOException("gateway closed the connection");
			return line;
		} catch (IOException e) {
			Logger.logWarning(this, "device gateway " + host + ":" + port + " : " + e.getMessage());
			// Dropping the connection also drops a late answer, which the next request would
			// otherwise read as its own.
			close();
			return null;
		}
	}

	public synchronized void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		// Set to null even when close fails; in and out are replaced on the next connect.
		socket = null;
	}
}
