package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.LegalEntityRpcStandIn;

class JsonSyncServiceTest {

	@BeforeAll
	static void database() {
		DbConnectionConfig c = new DbConnectionConfig();
		c.url = "jdbc:postgresql://127.0.0.1:5432/test";
		c.user = "postgres";
		c.password = "";
		// The database configuration is set before any test sends a request.
		DatabaseConnections.configure(c);
	}

	/**
	 * The socket closes at once, so the returned port is free but nothing listens on it.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	void legalEntityCheckReturnsThePeersAnswer(@TempDir File dir) throws Exception {
		String answer = "{\"cui\":\"RO123\",\"denumire\":\"ACME SRL\",\"platitorTVA\":true}";
		// The peer replies with the contents of RO123.json when asked for that code.
		Files.writeString(new File(dir, "RO123.json").toPath(), answer);
		int port = freePort();
		LegalEntityRpcStandIn peer = new LegalEntityRpcStandIn(port, dir);
		// The address is written as host=port.
		AppConfigFields.getInstance().serverAddress = "127.0.0.1=" + port;

		CompletableFuture<String> reply = new CompletableFuture<>();
		JsonSyncService.sendRequest("{\"cui\":\"RO123\"}", reply::complete);
		assertEquals(answer, reply.get(10, TimeUnit.SECONDS));
		// The peer records each request body as it arrives.
		assertEquals("{\"cui\":\"RO123\"}", peer.requests().get(0));

		// a code the peer does not know: the reply is empty (null)
		CompletableFuture<String> empty = new CompletableFuture<>();
		JsonSyncService.sendRequest("{\"cui\":\"RO999\"}", empty::complete);
		// No file exists for RO999, so the callback gets null.
		assertNull(empty.get(10, TimeUnit.SECONDS));
	}

	@Test
	void unreachablePeerGivesNoReplyAndNoAddressSendsNothing() throws Exception {
		AppConfigFields.getInstance().serverAddress = "127.0.0.1=" + freePort();
		CompletableFuture<String> reply = new CompletableFuture<>();
		JsonSyncService.sendRequest("{\"cui\":\"RO123\"}", reply::complete);
		// The port is closed, so the callback is not called within 2 seconds.
		assertThrows(TimeoutException.class, () -> reply.get(2, TimeUnit.SECONDS));

		AppConfigFields.getInstance().serverAddress = null;
		int listeners = RmiClient.getInstance().listeners.size();
		JsonSyncService.sendRequest("{\"cui\":\"RO123\"}", reply::complete);
		// With no address set, the listener count on RmiClient stays the same, so no request was
		// registered.
		assertEquals(listeners, RmiClient.getInstance().listeners.size());
	}
}
