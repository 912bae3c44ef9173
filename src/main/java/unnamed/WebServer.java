package unnamed;

import java.net.UnknownHostException;

import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.WebApplicationContext;

/**
 * The Jetty 5 server the web modules add their web applications to (services "Runtime_Jetty_Key").
 * Its web applications take the program's defaults (jetty/webdefault.xml: static files, no JSP engine).
 */
public class WebServer extends Server {

	/**
	 * Resolved once when the class loads; without the resource on the classpath the class fails to
	 * load.
	 */
	private static final String DEFAULTS = WebServer.class.getClassLoader().getResource("jetty/webdefault.xml").toString();

	/** Listens on host:port, e.g. 127.0.0.1 and 8080; not started yet. */
	public WebServer(String host, int port) throws UnknownHostException {
		SocketListener listener = new SocketListener();
		listener.setHost(host);
		listener.setPort(port);
		addListener(listener);
	}

	@Override
	protected WebApplicationContext newWebApplicationContext(String webApp) {
		WebApplicationContext context = super.newWebApplicationContext(webApp);
		// Every web application added through this server takes these defaults in place of Jetty's
		// own.
		context.setDefaultsDescriptor(DEFAULTS);
		return context;
	}
}
