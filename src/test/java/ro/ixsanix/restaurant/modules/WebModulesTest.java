package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.PluginModule;
import unnamed.WebServer;

/** The web modules add their run/webapps folders to the Jetty 5 server, which serves them on 127.0.0.1. */
class WebModulesTest {
	// the modules name ./webapps relative to the working folder (run/ when started from it)
	private static final Path LINK = Paths.get("webapps");
	/**
	 * Set only when this class created the link, so unlink never deletes an existing webapps
	 * folder.
	 */
	private static boolean linked;

	@BeforeAll
	static void linkWebapps() throws Exception {
		if (!Files.exists(LINK)) {
			// An absolute target keeps the link valid, since a relative target would be resolved
			// against the link's own folder.
			Files.createSymbolicLink(LINK, Paths.get("run", "webapps").toAbsolutePath());
			linked = true;
		}
	}

	@AfterAll
	static void unlink() throws Exception {
		if (linked)
			Files.delete(LINK);
	}

	@Test
	void webModulesServeTheirPages() throws Exception {
		int port;
		// Opening a socket on port 0 and closing it at once gives a port number that was free,
		// which Jetty then binds.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		WebServer jetty = new WebServer("127.0.0.1", port);
		Hashtable services = new Hashtable();
		services.put("Runtime_Jetty_Key", jetty);
		// Each row holds the class name under ro.ixsanix.restaurant.modules, the URL context path
		// and the h1 text expected on its page.
		String[][] modules = { { "meniupda.Module", "meniupda", "Meniu PDA" }, { "paging.Module", "paging", "Paging" },
				{ "pda.Module", "pda", "PDA" }, { "stockPda.Module", "stock", "Stoc PDA" } };
		// Modules are created by reflection and driven only through the PluginModule interface.
		for (String[] m : modules)
			((PluginModule) Class.forName("ro.ixsanix.restaurant.modules." + m[0]).getDeclaredConstructor().newInstance())
					.start(new String[0], services);
		jetty.start();
		try {
			for (String[] m : modules) {
				// Fetches the context root with a trailing slash; the h1 check tells the four
				// pages apart.
				String page = new String(new URL("http://127.0.0.1:" + port + "/" + m[1] + "/").openStream().readAllBytes(),
						StandardCharsets.UTF_8);
				assertTrue(page.contains("<h1>" + m[2] + "</h1>"), m[1] + ": " + page);
			}
		} finally {
			// Stopping in finally releases the port even when a page check fails.
			jetty.stop();
		}
	}

	// the server module serves ./lib; the SMS module (started with -url) hands the pending SMS to the gateway and marks them sent
	@Test
	void libAndSmsServletsAnswerOnJetty() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Path lib = Paths.get("lib");
		// Records whether the lib link is made here, so the finally block removes only its own
		// link.
		boolean libLinked = !Files.exists(lib);
		if (libLinked)
			Files.createSymbolicLink(lib, Paths.get("run", "lib").toAbsolutePath());
		// A clock-based number of at most ten characters keeps this row apart from other rows in
		// the sms table.
		String number = "07" + System.nanoTime() % 100000000;
		int id;
		// The row is inserted unsent (trimis 0) and committed so the servlet can read it outside
		// this connection.
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("insert into sms (nrtel, mesaj, trimis) values ('" + number + "', 'Masa 5 gata', 0) returning id")) {
			rs.next();
			id = rs.getInt(1);
			c.commit();
		}
		WebServer jetty = new WebServer("127.0.0.1", port);
		Hashtable services = new Hashtable();
		services.put("Runtime_Jetty_Key", jetty);
		new ro.ixsanix.restaurant.modules.server.Module().start(new String[0], services);
		// The SMS module gets its gateway address through -url; the checks below only read what
		// requestSms answers.
		new ro.ixsanix.restaurant.modules.servletsms.Module().start(new String[] { "-url=http://127.0.0.1:8099/sms" }, services);
		jetty.start();
		try {
			assertTrue(get(port, "/lib/README.txt").length() > 0);
			// The answer starts with the header id|nrtel|mesaj and must contain the inserted row
			// in the same pipe-separated form.
			String first = get(port, "/servletSms/requestSms");
			assertTrue(first.startsWith("id|nrtel|mesaj") && first.contains(id + "|" + number + "|Masa 5 gata"), first);
			// A second request must not list the number again, which shows the first request
			// marked the row as sent.
			assertFalse(get(port, "/servletSms/requestSms").contains(number), "sent once");
		} finally {
			jetty.stop();
			if (libLinked)
				Files.delete(lib);
			// The sms row is deleted through a new connection once the server has stopped.
			try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
				st.executeUpdate("delete from sms where id = " + id);
				c.commit();
			}
		}
	}

	/**
	 * Reads the whole body as UTF-8; HttpURLConnection.openStream throws for an error status,
	 * which fails the calling test.
	 */
	private static String get(int port, String path) throws Exception {
		return new String(new URL("http://127.0.0.1:" + port + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void missingJettyIsOnlyLogged() {
		// The empty table has no Runtime_Jetty_Key entry, and start must cope with that without
		// throwing.
		assertDoesNotThrow(() -> new ro.ixsanix.restaurant.modules.paging.Module().start(new String[0], new Hashtable()));
	}
}
