package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.LocalHttpServer;
import unnamed.DataEventHub;
import unnamed.ExportType;

/** J28: memshareintegration.Module logs in to Memshare and exports the items of its channels. */
class MemshareIntegrationModuleTest {

	private static String[] args(String url) {
		return new String[] { "-ipserver=" + url, "-username=u", "-password=p", "-owner=rest1",
				"-exportchannels=produse-necunoscut", "-levelOneTitle=Categorii", "-levelTwoTitle=Subcategorii" };
	}

	@Test
	void changedProductIsExported(@TempDir Path dir) throws Exception {
		LocalHttpServer memshare = new LocalHttpServer(0, dir.toFile()).start();
		try {
			Files.writeString(dir.resolve("settings_owner=rest1"), "{}");
			String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.memshareintegration.Module()
					.start(args(memshare.url()), new Hashtable()));
			assertTrue(log.contains("ExportType 'necunoscut' not defined"), log);
			Map<String, Object> product = new LinkedHashMap<>();
			product.put("id", 5);
			product.put("label", "Suc");
			DataEventHub.getInstance().notifyObjectListeners(ExportType.PRODUSE.eventType, product);
			String login = Files.readString(dir.resolve("login.post1"));
			assertTrue(login.contains("\"owner\":\"rest1\""), login);
			String exported = Files.readString(dir.resolve("export/produse.post1"));
			assertEquals("{\"owner\":\"rest1\",\"levelOneTitle\":\"Categorii\",\"levelTwoTitle\":\"Subcategorii\",\"item\":{\"id\":5,\"label\":\"Suc\"}}",
					exported);
		} finally {
			memshare.stop();
		}
	}

	@Test
	void unreachableMemshareIsLogged() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.memshareintegration.Module()
				.start(args("http://127.0.0.1:" + port), new Hashtable()));
		assertTrue(log.contains("Not connected to memshare !"), log);
	}
}
