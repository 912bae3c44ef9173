// Stand-in for the RPC peer of the legal-entity check (JsonSyncService / RmiClient): a gson-rmi
// endpoint on 127.0.0.1 whose object "herObject" answers executeVerificarePersoanaJuridica(json)
// with the file "<code>.json" of its folder, code being the request's "cui" field (or the whole
// request when it is not a JSON object); null when there is no such file.
package stubs;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LegalEntityRpcStandIn {

	private final File folder;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	public LegalEntityRpcStandIn(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		Gson gson = new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer()).create();
		Transport transport = new Transport();
		new TcpProxy(List.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)), transport, gson).start();
		RmiService service = new RmiService(transport, gson);
		service.start();
		service.register("herObject", this);
	}

	@RMI
	public String executeVerificarePersoanaJuridica(String json) throws IOException {
		requests.add(json);
		String code = json == null ? "" : json.trim();
		try {
			JsonElement e = JsonParser.parseString(code);
			if (e.isJsonObject() && e.getAsJsonObject().has("cui")) {
				code = e.getAsJsonObject().get("cui").getAsString();
			}
		} catch (RuntimeException notJson) {
			// the request is the code itself
		}
		File f = new File(folder, code.replaceAll("[^A-Za-z0-9._-]", "_") + ".json");
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
	}

	public List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** java stubs.LegalEntityRpcStandIn PORT FOLDER */
	public static void main(String[] args) throws IOException, InterruptedException {
		new LegalEntityRpcStandIn(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Legal-entity check stand-in on 127.0.0.1:" + args[0] + ", answers from " + args[1]);
		Thread.currentThread().join();
	}
}
