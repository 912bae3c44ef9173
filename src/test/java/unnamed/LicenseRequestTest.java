package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import stubs.LicenseServerStandIn;

class LicenseRequestTest {

	// The licence request goes to the server of the setting, which refuses; no request is kept
	@Test
	void licenceRequestIsRefusedByTheServer() throws Exception {
		LicenseServerStandIn server = new LicenseServerStandIn(0);
		String requestKey = LicenseManager.buildRequestKey();
		PgTestDb.open().close();
		// Read before the change so the finally block can put it back. Null means no value
		// existed, and then nothing is restored.
		String previousServer = AppConfig.getInstance().getValue(JsonFileUtils.SERVER_KEY, null);
		try (DbConnection conn = PgTestDb.open()) {
			AppConfig.getInstance().setValue(JsonFileUtils.SERVER_KEY, "http://127.0.0.1:" + server.getPort());
			assertTrue(JsonFileUtils.getInstance().isConnected());
			LicenseData request = JsonFileUtils.createLicense(new AppInfoProvider(LicenseManager.getInstance(), new Vector<>(java.util.List.of("hdd-1"))), new TitleProvider());
			Vector<String> warnings = new Vector<>();
			// A daemon thread presses OK on the first showing dialog, so a modal message raised
			// during submission cannot hold up the test. If no dialog appears, waitDialog throws
			// after about 30 seconds and the thread ends quietly.
			Thread closer = new Thread(() -> {
				try {
					SwingDriver.click(SwingDriver.waitDialog(d -> true), "OK");
				} catch (Exception e) {
					// no dialog: nothing to close
				}
			});
			closer.setDaemon(true);
			closer.start();
			JsonFileUtils.submitRequest(request, new LicenseCallback2() {
				public void logWarning(String message) {
					warnings.add(message);
				}

				public void reset() {
				}

				public void setDuration(long duration) {
				}

				public void openLinkManually(String url) {
				}
			}, null, LicenseOperation.newLicense);
			assertEquals(1, warnings.size());
			assertTrue(warnings.get(0).contains(LicenseServerStandIn.REFUSAL), warnings.get(0));
			// The empty default means the request key has no stored value after the refusal.
			assertEquals("", AppConfig.getInstance().getValue(requestKey, ""));
			// With the request refused, downloading a licence for this install must fail. The file
			// argument is never expected to be written.
			assertFalse(JsonFileUtils.getInstance().downloadLicense(AppInfo.installName, 1L, new File("unused.json")));
		} finally {
			server.stop();
			try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
				st.execute("delete from settings where name in ('" + JsonFileUtils.SERVER_KEY + "', '" + requestKey + "')");
				conn.commit();
			}
			if (previousServer != null)
				AppConfig.getInstance().setValue(JsonFileUtils.SERVER_KEY, previousServer);
		}
	}

	// a licence file without the right checksum is not loaded
	@Test
	void forgedLicenceFileIsRejected(@TempDir Path dir) throws Exception {
		PgTestDb.configure();
		LicenseData forged = JsonFileUtils.createLicense(new AppInfoProvider(LicenseManager.getInstance(), new Vector<>(java.util.List.of("hdd-1"))), new TitleProvider());
		// The fixed string replaces whatever checksum createLicense set, so the written file no
		// longer matches its own content.
		forged.checksum = "0123456789abcdef";
		Path file = dir.resolve("license.json");
		Files.writeString(file, AppInfo.gson.toJson(forged));
		Vector<String> shown = new Vector<>();
		// Both error kinds record only the title, which is what the final assertion looks for.
		License loader = new LicenseLoader(new MessageHandler() {
			public void showError(String message, String title) {
				shown.add(title);
			}

			public void showFatalError(String message, String title) {
				shown.add(title);
			}
		});
		assertFalse(loader.load(file.toString()));
		assertTrue(shown.contains("Checksum incorect!"), shown.toString());
	}
}
