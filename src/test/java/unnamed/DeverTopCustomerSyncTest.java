package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.modules.LogCapture;
import ro.ixsanix.restaurant.modules.devertopcustomersync.Module;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.FileUtils;
import stubs.LocalHttpServer;

class DeverTopCustomerSyncTest {
	/**
	 * The same pattern goes into the config's gsonDateFormat and into the dates written to the
	 * last-settlement file, so the sync can parse what the test writes.
	 */
	private static final String FMT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	/**
	 * Ids of the three inserted clients, used by the must_sync checks and by the cleanup.
	 */
	private final int[] clients = new int[3];
	private final File last = new File(FileUtils.getTempDir(), "devertop_last_budget_settlement__shop1.json");
	private DeverTopCustomerSync sync;
	/**
	 * The launcher's work folder is saved here because start changes it; tearDown puts it back.
	 */
	private final String runDir = XmlLauncher.workDir;

	@BeforeEach
	void setUp() throws Exception {
		DbConnectionConfig c = new DbConnectionConfig();
		c.url = "jdbc:postgresql://127.0.0.1:5432/test";
		c.user = "postgres";
		c.password = "";
		DatabaseConnections.configure(c);
		try (DbConnection conn = DatabaseConnections.open(); Statement st = conn.createStatement()) {
			st.execute(Files.readString(Path.of("src/main/resources/db/schema.sql")));
			// The third client has must_sync false, so it must never appear in a push.
			String[][] people = { { "Ana", "Pop", "ana@example.com", "true" }, { "Ion", "Ene", "ion@example.com", "true" },
					{ "Old", "Synced", "old@example.com", "false" } };
			for (int i = 0; i < 3; i++) {
				// Each person's generated id feeds the client row inserted next.
				ResultSet rs = st.executeQuery("insert into persoane_fizice (firstname, lastname) values ('" + people[i][0] + "', '"
						+ people[i][1] + "') returning id");
				rs.next();
				rs = st.executeQuery("insert into clienti (idpersfizica, email, must_sync) values (" + rs.getInt(1) + ", '"
						+ people[i][2] + "', " + people[i][3] + ") returning id");
				rs.next();
				clients[i] = rs.getInt(1);
			}
			conn.commit();
		}
		sync = DeverTopCustomerSync.getInstance();
	}

	@AfterEach
	void tearDown() throws Exception {
		sync.enabled = false;
		XmlLauncher.workDir = runDir;
		last.delete();
		try (DbConnection conn = DatabaseConnections.open(); Statement st = conn.createStatement()) {
			for (int id : clients) {
				// The person is deleted first, because its subquery needs the client row that the
				// next statement removes.
				st.executeUpdate("delete from persoane_fizice where id = (select idpersfizica from clienti where id = " + id + ")");
				st.executeUpdate("delete from clienti where id = " + id);
			}
			conn.commit();
		}
	}

	// the sync started through its module from the run folder's config, whose server is base
	private void start(File run, String base) throws Exception {
		// There is one alias, shop1, with two promotions, and 1440 minutes between executions,
		// which is one day.
		Files.writeString(new File(run, "devertop_customer_sync.json").toPath(), "{\"gsonDateFormat\":\"" + FMT + "\","
				+ "\"pushCustomersUrls\":{\"shop1\":\"" + base + "/customers\"},"
				+ "\"sendDailyPromotionalBudgetEventUrls\":{\"shop1\":\"" + base + "/budget\"},"
				+ "\"budgetEventTriggers\":{\"shop1\":{\"minutesBetweenExecutions\":1440,\"promotionBudgetSettlementEvents\":"
				+ "[{\"promotionId\":\"P1\",\"budget\":50.0},{\"promotionId\":\"P2\",\"budget\":20.0}]}}}");
		XmlLauncher.workDir = run.getPath();
		// The module reads devertop_customer_sync.json from XmlLauncher.workDir, which is set just
		// before.
		new Module().start(new String[0], new Hashtable());
	}

	private boolean mustSync(int clientId) throws Exception {
		try (DbConnection conn = DatabaseConnections.open();
				PreparedStatement ps = conn.prepareStatement("select must_sync from clienti where id = ?")) {
			ps.setInt(1, clientId);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getBoolean(1);
		}
	}

	@Test
	void customersAndDueSettlementArePostedToTheServer(@TempDir File dir) throws Exception {
		LocalHttpServer http = new LocalHttpServer(0, dir).start();
		try {
			start(dir, http.url());
			// Two days back is more than 1440 minutes ago, so a settlement is due.
			Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 86_400_000L);
			FileUtils.writeTextToFile(last.getPath(), AppInfo.toJson(twoDaysAgo, FMT));
			// The task runs directly instead of waiting for a timer, so the test's effects happen
			// synchronously.
			new SettlementTimerTask(sync).run();

			String posted = Files.readString(new File(dir, "customers.post1").toPath());
			// The pushed name is lastname then firstname: Pop Ana.
			assertTrue(posted.contains("\"email\":\"ana@example.com\"") && posted.contains("\"name\":\"Pop Ana\""), posted);
			assertTrue(posted.contains("ion@example.com") && !posted.contains("old@example.com"), posted);
			// A successful push clears must_sync for the clients it sent.
			assertFalse(mustSync(clients[0]));
			assertFalse(mustSync(clients[1]));
			// Each promotion goes out in its own POST, P1 first and then P2.
			assertTrue(Files.readString(new File(dir, "budget.post1").toPath()).contains("\"promotionId\":\"P1\""));
			assertTrue(Files.readString(new File(dir, "budget.post2").toPath()).contains("\"promotionId\":\"P2\""));
			// the file keeps the due time (last + 1440 minutes), not the time it ran
			assertEquals(twoDaysAgo.getTime() + 86_400_000L, AppInfo.readObject(last.getPath(), Date.class).getTime());

			// with no settlement on record yet, the first one runs right away
			last.delete();
			new SettlementTimerTask(sync).run();
			// This is the third budget POST, after the two from the first run.
			assertTrue(new File(dir, "budget.post3").isFile());
			assertTrue(last.isFile());
		} finally {
			http.stop();
		}
	}

	@Test
	void missingConfigLeavesSyncOffAndUnreachableServerLeavesCustomersToSync(@TempDir File run) throws Exception {
		XmlLauncher.workDir = run.getPath();
		// The error about the missing config names the file, and the sync stays disabled.
		String log = LogCapture.stderrOf(() -> new Module().start(new String[0], new Hashtable()));
		assertTrue(log.contains("devertop_customer_sync.json") && !sync.enabled, log);

		int port;
		// The socket closes at once, so nothing listens on this port and the sync's requests fail.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		start(run, "http://127.0.0.1:" + port);
		// Ten minutes (600,000 ms) is well under 1440 minutes, so no settlement is due.
		String recent = AppInfo.toJson(new Date(System.currentTimeMillis() - 600_000L), FMT);
		FileUtils.writeTextToFile(last.getPath(), recent);
		new SettlementTimerTask(sync).run();

		// The push failed, so both clients keep must_sync true for the next attempt.
		assertTrue(mustSync(clients[0]));
		assertTrue(mustSync(clients[1]));
		// A settlement that is not due leaves the file byte for byte as written.
		assertEquals(recent, Files.readString(last.toPath()));

		// a due settlement the server did not take stays due
		String due = AppInfo.toJson(new Date(System.currentTimeMillis() - 2 * 86_400_000L), FMT);
		FileUtils.writeTextToFile(last.getPath(), due);
		new SettlementTimerTask(sync).run();
		assertEquals(due, Files.readString(last.toPath()));
	}
}
