/*
 * Runs the Memshare integration module against a local HTTP server that records the request bodies
 * it receives as files under a temp directory. The first test then adds a product through the
 * online shop import and reads back the login and export bodies. Both tests check the module's
 * stderr through LogCapture: one for an export channel whose type is not defined, the other for a
 * port where nothing listens.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import stubs.LocalHttpServer;
import unnamed.DbConnection;

/** memshareintegration.Module logs in to Memshare and exports the items of its channels. */
class MemshareIntegrationModuleTest {

	/**
	 * The exportchannels value names channel produse with type necunoscut. The first test expects
	 * that type to be logged as not defined, yet it still reads an export body under
	 * export/produse.
	 */
	private static String[] args(String url) {
		return new String[] { "-ipserver=" + url, "-username=u", "-password=p", "-owner=rest1",
				"-exportchannels=produse-necunoscut", "-levelOneTitle=Categorii", "-levelTwoTitle=Subcategorii" };
	}

	// the order import's products and orders: DeverTopOrderImportTest
	@Test
	void productImportedFromTheShopIsExported(@TempDir Path dir) throws Exception {
		LocalHttpServer memshare = new LocalHttpServer(0, dir.toFile()).start();
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			// An empty JSON object is written at the path named settings_owner=rest1 inside the
			// served directory.
			Files.writeString(dir.resolve("settings_owner=rest1"), "{}");
			String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.memshareintegration.Module()
					.start(args(memshare.url()), new Hashtable()));
			assertTrue(log.contains("ExportType 'necunoscut' not defined"), log);
			try {
				// The import runs after the module has started, because the export of the imported
				// product is what gets checked. deleteImported sits in finally, so a failed import
				// still has its rows removed.
				assertEquals(1, OnlineShopProductsImportModuleTest.importOnce(dir.resolve("shop"), "Memshare",
						OnlineShopProductsImportModuleTest.bean("Memshare-A", "Suc Memshare", 5, 3, "5940028")));
			} finally {
				OnlineShopProductsImportModuleTest.deleteImported(st, "Memshare");
				conn.commit();
			}
			// The login and export bodies are read from files the server wrote under dir.
			String login = Files.readString(dir.resolve("login.post1"));
			assertTrue(login.contains("\"owner\":\"rest1\""), login);
			String exported = Files.readString(dir.resolve("export/produse.post1"));
			assertTrue(exported.startsWith("{\"owner\":\"rest1\",\"levelOneTitle\":\"Categorii\",\"levelTwoTitle\":\"Subcategorii\",\"item\":{")
					&& exported.contains("\"title\":\"Suc Memshare\""), exported);
		} finally {
			memshare.stop();
		}
	}

	@Test
	void unreachableMemshareIsLogged() throws Exception {
		int port;
		// Binding port 0 and closing the socket right away yields a local port that is very likely
		// free, so the module's connection attempt fails.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.memshareintegration.Module()
				.start(args("http://127.0.0.1:" + port), new Hashtable()));
		assertTrue(log.contains("Not connected to memshare !"), log);
	}
}
