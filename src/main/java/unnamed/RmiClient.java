/*
 * Singleton client for a JSON-over-TCP RMI transport. Construction binds a local TCP proxy on the
 * first free port, starts the RMI service and registers this object as rmi:myObject.
 * verifyLegalEntity sends a JSON string to rmi:herObject at a remote address and routes the reply
 * to returnedBean. returnedBean forwards the reply to every registered JsonCallback, so callers
 * add themselves to listeners before sending.
 */
package unnamed;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RmiClient {

	private static RmiClient instance;

	//register in this list, from outside, all entities that expect a reply
	
	List<JsonCallback> listeners = new ArrayList<JsonCallback>();
	
	private Gson gson;
	private Transport transport;

	public static synchronized RmiClient getInstance() throws IOException, URISyntaxException {
		if(instance == null) {
			instance = new RmiClient();
		}
		return instance;
	}
	
	private RmiClient() throws IOException, URISyntaxException {
		super();

		gson = new GsonBuilder()
				.registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer())
				.create();
		transport = new Transport();

		int port=30101;
		TcpProxy proxy = null;
		// Tries ports 30101 through 30199 and stops at the first that binds; a BindException just
		// moves on to the next port.
		for(; port<30200; ++port) {
			try {
				proxy = new TcpProxy(Arrays.asList(new InetSocketAddress(port)), transport, gson);
				break;
			} catch(BindException ignore){
				//port busy, try another port
			}
		}

		// If every port was busy, proxy stays null, and neither the service nor the registration
		// is started.
		if(proxy != null) {
			proxy.start();
			new RmiService(transport, gson).start();
			Call register = new Call(new Route(new URI[]{new URI("rmi:service")}), "register", "myObject", this);
	
			register.send(transport);
		}
	}
	
	public final synchronized void verifyLegalEntity(String json, String sref) throws URISyntaxException {
		
		String receiverURI = "tcp://".concat(String.valueOf(sref));
		
		Call remote = new Call(new Route(new URI[]{new URI(receiverURI), new URI("rmi:herObject")}), "executeVerificarePersoanaJuridica", json);

		remote.callback(new URI("rmi:myObject"), "returnedBean");

		remote.send(transport);
	}

	// The remote reply (see verifyLegalEntity), handed to every registered listener.
	@RMI
	public void returnedBean(String json) {
		// Iterates over a copy so that a listener can add or remove listeners during onReply
		// without breaking the loop.
		for (JsonCallback l : new ArrayList<JsonCallback>(listeners)) {
			l.onReply(json);
		}
	}
}
