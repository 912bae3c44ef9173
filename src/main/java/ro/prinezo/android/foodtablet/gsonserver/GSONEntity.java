package ro.prinezo.android.foodtablet.gsonserver;

import com.google.code.gsonrmi.Parameter;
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
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

/**
 * An object reachable over gson-rmi under its own name (myName), listening on port (null: only
 * outgoing connections), that calls the object peerName at the tcp address peer.
 */
public abstract class GSONEntity {

	protected final Gson gson;
	protected final Transport transport = new Transport();
	private final URI peer;
	private final String peerName;
	private final String myName;

	/**
	 * Throws URISyntaxException when peer is not a URI and InvocationTargetException when port
	 * cannot be bound.
	 */
	public GSONEntity(String peer, String peerName, String myName, Integer port) throws InvocationTargetException, URISyntaxException {
		this.peer = new URI(peer);
		this.peerName = peerName;
		this.myName = myName;
		// Built first because the proxy and the RMI service both take it. As buildGson runs in the
		// constructor, a subclass override runs before that subclass's own fields are set.
		gson = buildGson();
		try {
			List<InetSocketAddress> listen = port == null ? Collections.emptyList()
					: Collections.singletonList(new InetSocketAddress(port));
			new TcpProxy(listen, transport, gson).start();
		} catch (IOException e) {
			throw new InvocationTargetException(e, "Cannot listen on port " + port);
		}
		RmiService rmi = new RmiService(transport, gson);
		rmi.start();
		// Registered before the constructor returns, so a call may arrive before a subclass
		// constructor has finished.
		rmi.register(myName, this);
	}

	/** The Gson of both ends' calls. */
	public Gson buildGson() {
		return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer()).create();
	}

	/** Calls method of the peer; its result comes back to this object's @RMI method callbackMethod. */
	protected void callPeer(String method, String callbackMethod, Object... params) throws URISyntaxException {
		// Routed to the tcp address peer, then to the object named peerName there.
		Call call = new Call(new Route(peer, new URI("rmi:" + peerName)), method, params);
		// The answer reaches this object only through the name myName registered in the
		// constructor.
		call.callback(new URI("rmi:" + myName), callbackMethod);
		call.send(transport);
	}
}
