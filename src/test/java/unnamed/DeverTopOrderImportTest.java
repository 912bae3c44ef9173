package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.devertopimport.DeverTopImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import stubs.LocalHttpServer;

/** deverTOP order import: orders served by the HTTP stand-in end up closed in the database, with feedback. */
class DeverTopOrderImportTest {
	/**
	 * These labels mark every row the test creates, so cleanUp can find those rows again.
	 */
	private static final String LOC = "DT import loc", GROUP = "DT import group", PAY = "DT card", EMAIL = "dt-op@example.com";
	private static LocalHttpServer server;
	private static String config;
	private static DeverTopOrderImport imp;

	/**
	 * Builds one order's JSON. The operator email matches no user, so the import must fall back to
	 * operatorAsFallback.
	 */
	private static String order(String uuid, String items, String payments) {
		return "{\"orderUUID\":\"" + uuid + "\",\"operatorEmail\":\"nobody@example.com\",\"protocol\":false,\"items\":[" + items
				+ "],\"payments\":[" + payments + "]}";
	}

	@BeforeAll
	static void setUp() throws Exception {
		DbConnectionConfig c = new DbConnectionConfig();
		c.url = "jdbc:postgresql://127.0.0.1:5432/test";
		c.user = "postgres";
		c.password = "";
		DatabaseConnections.configure(c);
		cleanUp();
		try (DbConnection conn = DatabaseConnections.open(); Statement st = conn.createStatement()) {
			int tva = id(st, "insert into tva (cota) values (19) returning id");
			int loc = id(st, "insert into locations (name, status) values ('" + LOC + "', 1) returning id");
			id(st, "insert into tables (label, id_locatie) values ('T1', " + loc + ") returning id");
			id(st, "insert into users (name, email) values ('DT op', '" + EMAIL + "') returning id");
			int sub = id(st, "insert into subcategories (label, id_tva) values ('" + GROUP + "', " + tva + ") returning id");
			// The known product is coded DTP1 in both cod and cod_sync, and its stock below sells
			// at 12.
			int p = id(st, "insert into products (label, id_subcategory, status, cod, cod_sync) values ('DT pizza', " + sub
					+ ", 1, 'DTP1', 'DTP1') returning id");
			int stock = id(st, "insert into stocks (sell_price, status) values (12, 1) returning id");
			id(st, "insert into produse_finite (id_product, id_stock, status) values (" + p + ", " + stock + ", 1) returning id");
			id(st, "insert into tip_plata (name) values ('" + PAY + "') returning id");
			conn.commit();
		}
		server = new LocalHttpServer(0, Files.createTempDirectory("dtorders").toFile()).start();
		// U1 is two of the known DTP1 at 10 each, paid 20 by card. U2 is an unknown DTP2 at 5
		// (originally 6), paid by two card payments of 3 and 2.
		Files.writeString(new File(server.getFolder(), "orders").toPath(), "{\"count\":2,\"orders\":["
				+ order("U1", "{\"product_code\":\"DTP1\",\"name\":\"DT pizza\",\"quantity\":2,\"price\":10.0}",
						"{\"paymentType\":\"card\",\"value\":20.0}")
				+ "," + order("U2", "{\"product_code\":\"DTP2\",\"name\":\"DT juice\",\"quantity\":1,\"price\":5.0,\"original_price\":6.0}",
						"{\"paymentType\":\"card\",\"value\":3.0},{\"paymentType\":\"card\",\"value\":2.0}")
				+ "]}");
		// The file names become paths: /feedback answers OK and /empty answers with an empty body.
		Files.writeString(new File(server.getFolder(), "feedback").toPath(), "OK");
		Files.writeString(new File(server.getFolder(), "empty").toPath(), "");
		// the stand-in is also the Memshare server the module exports to
		Files.writeString(new File(server.getFolder(), "settings_owner=dt").toPath(), "{}");
		new ro.ixsanix.restaurant.modules.memshareintegration.Module().start(new String[] { "-ipserver=" + server.url(), "-owner=dt",
				"-exportchannels=produse-comenzi", "-levelOneTitle=Categorii", "-levelTwoTitle=Subcategorii" }, new Hashtable());
		// The feedback URL carries the #{orderid} placeholder, which becomes order=U1 in the
		// recorded query. The card payment type is remapped to PAY, and unknown products go into
		// GROUP as MARFA.
		config = "{\"pullOrdersUrls\":{\"shop1\":\"" + server.url() + "/orders\"},"
				+ "\"pushFeedbackUrls\":{\"shop1\":\"" + server.url() + "/feedback?order=#{orderid}\"},"
				+ "\"locationsPerAlias\":{\"shop1\":\"" + LOC + "\"},\"paymentDetailsToPaymentTypeRemapping\":{\"card\":\"" + PAY + "\"},"
				+ "\"operatorAsFallback\":\"" + EMAIL + "\",\"prodGroupName\":\"" + GROUP + "\",\"productTypeIndication\":\"MARFA\","
				+ "\"pullIntervalSeconds\":3600}";
		File dir = Files.createTempDirectory("dtrun").toFile();
		Files.writeString(new File(dir, "devertop_orders_import.json").toPath(), config);
		// getInstance reads devertop_orders_import.json from this folder, so workDir must be set
		// first.
		XmlLauncher.workDir = dir.getAbsolutePath();
		imp = DeverTopOrderImport.getInstance();
		// the worker's first pass: both orders closed and both confirmed
		for (int i = 0; i < 300 && server.requests().stream().filter(r -> r.path.equals("/feedback")).count() < 2; i++)
			Thread.sleep(100);
	}

	@AfterAll
	static void tearDown() throws Exception {
		server.stop();
		cleanUp();
	}

	private static void cleanUp() throws Exception {
		// Rows are deleted children before parents. The LIKE pattern shop_ matches any one
		// character, so shop1, shop2 and shop3 are all covered. stocks and tva are removed through
		// subqueries on produse_finite and subcategories before those rows go.
		sql("delete from sales where id_order in (select id from orders where external_id like 'deverTOP-shop_-%')",
				"delete from rest_incasari where id_order in (select id from orders where external_id like 'deverTOP-shop_-%')",
				"delete from documente where id_order in (select id from orders where external_id like 'deverTOP-shop_-%')",
				"delete from orders where external_id like 'deverTOP-shop_-%'", "delete from sync_links where origin = 'shop1'",
				"delete from products_barcodes where barcode like 'DTP%'",
				"delete from stocks where id in (select id_stock from produse_finite where id_product in (select id from products where cod_sync like 'DTP%'))",
				"delete from produse_finite where id_product in (select id from products where cod_sync like 'DTP%')",
				"delete from products where cod_sync like 'DTP%'", "delete from tva where id in (select id_tva from subcategories where label = '" + GROUP + "')",
				"delete from subcategories where label = '" + GROUP + "'",
				"delete from tables where id_locatie in (select id from locations where name = '" + LOC + "')",
				"delete from locations where name = '" + LOC + "'", "delete from users where email = '" + EMAIL + "'",
				"delete from tip_plata where name = '" + PAY + "'");
	}

	private static void sql(String... statements) throws Exception {
		try (DbConnection conn = DatabaseConnections.open(); Statement st = conn.createStatement()) {
			// The schema script runs before every batch, so cleanUp also works on a database that
			// has no tables yet.
			st.execute(Files.readString(Path.of("src/main/resources/db/schema.sql")));
			for (String s : statements)
					st.executeUpdate(s);
			conn.commit();
		}
	}

	/**
	 * Returns the first column of the first row, here the id from a returning clause.
	 */
	private static int id(Statement st, String sql) throws Exception {
		try (ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static int count(String sql) throws Exception {
		try (DbConnection conn = DatabaseConnections.open(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void twoServedOrdersAreSavedClosedAndConfirmed() throws Exception {
		String u1 = "(select id from orders where external_id = 'deverTOP-shop1-U1')", u2 = "(select id from orders where external_id = 'deverTOP-shop1-U2')";
		// Status 4 with fiscal 'false' and the fallback user must hold for exactly the two
		// imported orders.
		assertEquals(2, count("select count(*) from orders where external_id like 'deverTOP-shop1-%' and status = 4 and fiscal = 'false'"
				+ " and id_user = (select id from users where email = '" + EMAIL + "')"), "fallback operator, closed non-fiscal");
		// U1: known product at 10 of 12 -> discount 2; VAT of its group
		assertEquals(1, count("select count(*) from sales where id_order = " + u1
				+ " and quantity_float = 2 and ppu = 10 and ppu_original = 12 and discount = 2 and cota_tva = 0.19"));
		// U2: unknown product created in the group at its original price and linked to the code
		assertEquals(1, count("select count(*) from sales where id_order = " + u2 + " and ppu = 5 and ppu_original = 6 and discount = 1"));
		// The unknown code DTP2 is linked through sync_links to a new product sold at its original
		// price of 6.
		assertEquals(1, count("select count(*) from sync_links s join products p on p.id = s.id_internal join produse_finite f on"
				+ " f.id_product = p.id join stocks k on k.id = f.id_stock where s.origin = 'shop1' and s.external_code = 'DTP2'"
				+ " and p.label = 'DT juice' and k.sell_price = 6"));
		// payments of one type are summed
		assertEquals(1, count("select count(*) from rest_incasari where id_order = " + u2 + " and suma = 5"));
		assertEquals(20, count("select sum(suma) from rest_incasari where id_order = " + u1));
		List<String> feedback = server.requests().stream().filter(r -> r.path.equals("/feedback")).map(r -> r.query).collect(Collectors.toList());
		assertTrue(feedback.contains("order=U1") && feedback.contains("order=U2"), feedback.toString());
		// the created product and both closed orders were exported to Memshare
		String exported = server.requests().stream().filter(r -> r.path.startsWith("/export/")).map(r -> r.path + " " + r.body)
				.collect(Collectors.joining("\n"));
		assertTrue(exported.contains("/export/produse {") && exported.contains("\"title\":\"DT juice\"")
				&& exported.contains("\"externalId\":\"deverTOP-shop1-U1\"") && exported.contains("\"externalId\":\"deverTOP-shop1-U2\""), exported);
		// served again (no feedback honoured by the stand-in): not imported twice
		assertEquals(0, new DeverTopImportWorker(imp, locations()).pullOnce());
		assertEquals(2, count("select count(*) from orders where external_id like 'deverTOP-shop1-%'"));
	}

	@Test
	void unreachableServerAndEmptyReplyImportNothing() throws Exception {
		DeverTopImportConfigs saved = imp.importConfigs;
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		try {
			// shop1 now points at the empty reply, and a new shop2 points at the closed port.
			// Neither yields an order.
			imp.importConfigs = AppInfo.gson.fromJson(config.replace(server.url() + "/orders\"}", server.url() + "/empty\","
					+ "\"shop2\":\"http://127.0.0.1:" + closedPort + "/orders\"}"), DeverTopImportConfigs.class);
			assertEquals(0, new DeverTopImportWorker(imp, locations()).pullOnce());
		} finally {
			imp.importConfigs = saved;
		}
		assertEquals(0, count("select count(*) from orders where external_id like 'deverTOP-shop2-%'"));
	}

	@Test
	void withoutRemappingPaymentsAreBookedUnderTheirOwnType() throws Exception {
		DeverTopImportConfigs saved = imp.importConfigs;
		try {
			// The alias is renamed to shop3 so its orders are kept apart, and the card remapping
			// is removed.
			imp.importConfigs = AppInfo.gson.fromJson(config.replace("shop1", "shop3").replace("\"card\":\"" + PAY + "\"", ""),
					DeverTopImportConfigs.class);
			Order o = AppInfo.gson.fromJson(order("U3", "{\"product_code\":\"DTP1\",\"name\":\"DT pizza\",\"quantity\":1,\"price\":12.0}",
					"{\"paymentType\":\"" + PAY + "\",\"value\":7.0},{\"paymentType\":\"" + PAY + "\",\"value\":5.0}"), Order.class);
			// importOrder is called directly with the shop1 location, skipping the HTTP pull.
			assertTrue(imp.importOrder("shop3", o, new Date(), (LocationFilter) locations().get("shop1"), GROUP, null, EMAIL, null));
		} finally {
			imp.importConfigs = saved;
		}
		// The payments of 7 and 5, both of type PAY, are booked together as 12.
		assertEquals(1, count("select count(*) from rest_incasari where suma = 12 and id_order = (select id from orders where external_id = 'deverTOP-shop3-U3')"));
	}

	private static Map<String, Object> locations() throws Exception {
		Map<String, Object> m = new HashMap<>();
		// Locations are keyed by shop alias, as the worker and importOrder expect.
		m.put("shop1", ro.ixsanix.restaurant.logic.RestLogic.getInstance().findLocationByName(LOC));
		return m;
	}
}
