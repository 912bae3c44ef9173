/*
 * Runs the stock export module against a local HTTP server and the test database, then checks what
 * it uploads. The first test inserts a product, a stock with a sell price and the produse_finite
 * row that links them. It writes a JSON config into a temporary folder and passes only the bare
 * file name, with XmlLauncher.workDir pointing at that folder. It then polls for the file the
 * server writes for the first POST and checks the JSON body and the forwarded header. The second
 * test starts the module with no config argument and checks the message it prints, and both tests
 * restore the shared static workDir.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import ro.ixsanix.xmllauncher.XmlLauncher;
import stubs.LocalHttpServer;
import unnamed.DbConnection;

/** stockmomentanexport.Module posts the current stock as JSON to the upload URL of its config file. */
class StockMomentanExportModuleTest {

	@Test
	void currentStockIsPosted(@TempDir Path dir) throws Exception {
		// Port 0 lets the server take any free port, and url() then feeds the upload URL in the
		// config; bodies it receives are stored under the http subfolder of the temp dir.
		LocalHttpServer standIn = new LocalHttpServer(0, dir.resolve("http").toFile()).start();
		// workDir is static and shared with other tests, so it is saved here and put back in the
		// outer finally.
		String runDir = XmlLauncher.workDir;
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			int product = Pda5ModuleTest.id(st, "insert into products (label, status) values ('Apa export stoc', 1) returning id");
			int stock = Pda5ModuleTest.id(st, "insert into stocks (sell_price, status) values (7.1234, 1) returning id");
			st.execute("insert into produse_finite (id_product, id_stock) values (" + product + ", " + stock + ")");
			// Committed before the module starts so the rows are visible outside this connection.
			conn.commit();
			try {
				// stockMomentanDecimals 2 is what turns the 7.1234 sell price into the 7.12
				// asserted below; requestProperties entries are expected to arrive as HTTP
				// headers.
				Files.writeString(dir.resolve("export.json"), "{\"stockMomentanUploadURL\": \"" + standIn.url()
						+ "/stock/upload\", \"stockMomentanDecimals\": 2, \"stockMomentanDateFormat\": \"yyyy-MM-dd\","
						+ " \"requestProperties\": {\"X-Key\": \"k1\"}, \"delayedStartMillis\": 0, \"millisBetweenRequests\": 60000}");
				XmlLauncher.workDir = dir.toString();
				new ro.ixsanix.restaurant.modules.stockmomentanexport.Module()
						.start(new String[] { "-stockmomentanexportconfigfile=export.json" }, new Hashtable());
				// The server names a stored body after the request path plus a .postN suffix, so
				// .post1 holds the first POST to /stock/upload.
				File posted = dir.resolve("http/stock/upload.post1").toFile();
				// Waits up to about ten seconds (100 × 100 ms), since the file may appear only
				// after start has returned.
				for (int i = 0; i < 100 && !posted.exists(); i++)
					Thread.sleep(100);
				String json = Files.readString(posted.toPath(), StandardCharsets.UTF_8);
				// The JSON entry uses the stock id as id, the product label as name and the price
				// rounded to two decimals.
				assertTrue(json.contains("{\"id\":" + stock + ",\"name\":\"Apa export stoc\",\"price\":7.12}"), json);
				List<LocalHttpServer.Request> requests = standIn.requests();
				// The header was sent as X-Key and is read back as X-key, so this check relies on
				// the server's header lookup ignoring case.
				assertEquals(List.of("k1"), requests.get(0).headers.get("X-key"));
			} finally {
				// The link row goes first, then the stock and product it references.
				st.execute("delete from produse_finite where id_product = " + product);
				st.execute("delete from stocks where id = " + stock);
				st.execute("delete from products where id = " + product);
				conn.commit();
			}
		} finally {
			XmlLauncher.workDir = runDir;
			standIn.stop();
		}
	}

	@Test
	void missingConfigDisablesTheModule(@TempDir Path dir) {
		String runDir = XmlLauncher.workDir;
		XmlLauncher.workDir = dir.toString();
		try {
			// The module reports the missing config on stderr instead of throwing; LogCapture
			// returns what was printed while start ran.
			String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.stockmomentanexport.Module()
					.start(new String[0], new Hashtable()));
			// With no -stockmomentanexportconfigfile argument the message names
			// stock_momentan_export_config.json as the file it looked for.
			assertTrue(log.contains("stock_momentan_export_config.json missing . Module disabled !!"), log);
		} finally {
			XmlLauncher.workDir = runDir;
		}
	}
}
