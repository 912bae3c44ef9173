/*
 * Exercises ClDaoImpl against the test database, both through its public prepared statements,
 * which the test fills and executes, and through its load, find, update and report methods. Every
 * test starts from rows built in open: a location with one table, a user, a category and a
 * subcategory with commission 10. It also adds a product with a barcode, a stock, a
 * finished-product link and a recipe, one closed fiscal order with a sale of quantity 2 at 50 with
 * discount 1, and a 100 payment. Labels carry a nanoTime tag so checks that scan whole tables pick
 * out this test's rows, and ids of new rows come from conn.nextId() after each insert.
 */
package ro.ixsanix.restaurant.store.cl;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.db.PgTestDb;
import unnamed.ConversionMapping;
import unnamed.CriteriaKeys;
import unnamed.DailySales;
import unnamed.DbConnection;
import unnamed.DocumentRecord;
import unnamed.Menu;
import unnamed.MenuOptionItem;
import unnamed.OrderItemReport;
import unnamed.PaymentSummary;
import unnamed.ProductEntry;
import unnamed.ProductionItem;

// Everything runs in one transaction that is rolled back at the end.
class ClDaoImplTest {
	/**
	 * The order opens at OPEN and closes at CLOSE thirty minutes later, which gives the 1 800 000
	 * ms duration checked in salesReports.
	 */
	private static final Timestamp OPEN = Timestamp.valueOf("2031-03-10 09:30:00");
	private static final Timestamp CLOSE = Timestamp.valueOf("2031-03-10 10:00:00");
	/**
	 * DAY to NEXT_DAY is the one-day window that criteria() and the document and daily queries
	 * use.
	 */
	private static final Timestamp DAY = Timestamp.valueOf("2031-03-10 00:00:00");
	private static final Timestamp NEXT_DAY = Timestamp.valueOf("2031-03-11 00:00:00");

	/**
	 * One connection per test, shared by the DAO and insert, so the DAO reads rows the test
	 * inserted but never committed.
	 */
	private DbConnection conn;
	private ClDaoImpl dao;
	/**
	 * Makes labels, the barcode and the mapping code unique, so anyMatch and noneMatch over whole
	 * tables only match this test's rows.
	 */
	private final String tag = "t5-" + System.nanoTime();
	/**
	 * Ids of the setup rows, reused in later inserts and expected values.
	 */
	private int location, table, user, category, product, stock, recipe, order, payment;

	@BeforeEach
	void open() throws Exception {
		conn = PgTestDb.open();
		dao = new ClDaoImpl(conn);
		location = insert("insert into locations(name) values ('Terasa " + tag + "')");
		table = insert("insert into tables(label, id_locatie) values ('M1', " + location + ")");
		user = insert("insert into users(name) values ('Ion " + tag + "')");
		category = insert("insert into categories(label) values ('Bar " + tag + "')");
		// Commission 10 matches the third value of computeTotals: 10 on the 100 sold.
		int sub = insert("insert into subcategories(label, id_category, comision) values ('Cafea', " + category + ", 10)");
		product = insert("insert into products(label, id_subcategory, cod, status, to_print) values ('Espresso " + tag + "', " + sub + ", 'E1', 1, 1)");
		insert("insert into products_barcodes(id_product, barcode) values (" + product + ", '" + tag + "')");
		stock = insert("insert into stocks(sell_price, status) values (12.5, 1)");
		// This link lets loadProductEntries find the 12.5 stock from the product.
		insert("insert into produse_finite(id_product, id_stock, status) values (" + product + ", " + stock + ", 1)");
		recipe = insert("insert into produse_reteta(id_product, sell_price) values (" + product + ", 9)");
		// A closed order whose times bound the duration check; the reports reach it through the
		// date window and id_order_key.
		order = insert("insert into orders(id_table, id_user, opendate, closedate, status, fiscal, tip_order, human_orderid) values ("
				+ table + ", " + user + ", '" + OPEN + "', '" + CLOSE + "', 4, 'true', 1, 7)");
		// Quantity 2 at 50 gives the 100 total and the 2 units of salesTotals, and discount 1 on
		// quantity 2 gives the client discount total of 2.0.
		insert("insert into sales(id_order, id_product, quantity_float, ppu, discount, saledate, cota_tva) values ("
				+ order + ", " + product + ", 2, 50, 1, '2031-03-10 09:45:00', 19)");
		payment = insert("insert into tip_plata(name, document_de_plata, tip_cont) values ('Cash " + tag + "', 1, 1)");
		// This 100 payment is what loadPaymentSummary reports for the tagged payment type.
		insert("insert into rest_incasari(id_order, id_tip_plata, suma) values (" + order + ", " + payment + ", 100)");
	}

	@AfterEach
	void close() throws Exception {
		conn.rollback();
		conn.close();
	}

	/**
	 * Runs the statement and returns conn.nextId() read afterwards, which the tests take as the id
	 * of the inserted row.
	 */
	private int insert(String sql) throws SQLException {
		try (Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
		return conn.nextId();
	}

	/**
	 * Date window plus id_order_key restricting reports to the setup order; tests copy it and
	 * remove the key or set it to -1.
	 */
	private Hashtable<Object, Object> criteria() {
		Hashtable<Object, Object> c = new Hashtable<>();
		c.put(CriteriaKeys.dateFrom, DAY);
		c.put(CriteriaKeys.dateTo, NEXT_DAY);
		c.put("id_order_key", order);
		return c;
	}

	@Test
	void menusOptionsAndPda() throws Exception {
		// Parameters are label, days, start time, end time and a fifth string set to the tag; the
		// new id is read with nextId after execute.
		dao.insertMenu.setString(1, "Pranz " + tag);
		dao.insertMenu.setString(2, "1,2,3");
		dao.insertMenu.setString(3, "12:00");
		dao.insertMenu.setString(4, "15:00");
		dao.insertMenu.setString(5, tag);
		dao.insertMenu.execute();
		int menu = conn.nextId();
		// The new menu is listed as active with its days string unchanged.
		assertTrue(dao.loadActiveMenus().stream().anyMatch(m -> m.id == menu && m.active && "1,2,3".equals(m.days)));
		// Arguments are label, active flag, days, start, end and the menu id; the select below
		// checks label, active and start time.
		dao.updateMenuFields("Cina " + tag, false, "5", "18:00", "22:00", menu);
		dao.selectMenuById.setInt(1, menu);
		try (ResultSet rs = dao.selectMenuById.executeQuery()) {
			assertTrue(rs.next());
			Menu m = ClDaoImpl.readMenu(rs);
			assertEquals("Cina " + tag, m.label);
			assertFalse(m.active);
			assertEquals("18:00", m.startTime);
		}

		int option = insert("insert into optiuni(label) values ('Zahar " + tag + "')");
		dao.insertMenuOptionRow(menu, 0, product, option, 3.5, 1);
		Vector<MenuOptionItem> items = dao.loadMenuOptionItems(menu, -1);
		assertEquals(1, items.size());
		assertEquals(-1, items.get(0).subcategoryId);
		assertEquals("-", items.get(0).subcategoryLabel);
		assertEquals("Espresso " + tag, items.get(0).productLabel);
		assertEquals(3.5, items.get(0).price);
		assertEquals("Zahar " + tag, dao.loadMenuOptions(menu).get(0).optionName);
		assertTrue(dao.loadMenuProductOptions().stream().anyMatch(o -> o.menuId == menu && o.optionId == option));
		// Deleting by menu removes its option rows, so even a lookup for this exact option comes
		// back empty.
		dao.deleteMenuOptionsByMenu(menu);
		assertTrue(dao.loadMenuOptionItems(menu, option).isEmpty());

		// A deactivated menu drops out of loadActiveMenus.
		dao.deactivateMenuById(menu);
		assertTrue(dao.loadActiveMenus().stream().noneMatch(m -> m.id == menu));

		// Links value 5 to the table; loadPdaTables returns it for that table and an empty list
		// for id -1.
		dao.insertPdaMasa.setInt(1, table);
		dao.insertPdaMasa.setInt(2, 5);
		dao.insertPdaMasa.execute();
		assertEquals(List.of(5), dao.loadPdaTables(table));
		assertTrue(dao.loadPdaTables(-1).isEmpty());
	}

	@Test
	void documentsAndSequences() throws Exception {
		// Writes a fiscal document row for the order, stamped CLOSE and named Nota 7.
		dao.insertOrderDocumentRecord(order, CLOSE, "Nota 7", true);
		// The result pairs the status at index 0 with the document id at index 1, which is used
		// below to find the row.
		int[] status = dao.findDocumentStatus(3, order);
		assertEquals(1, status[0]);
		// Passing 2 lists the new fiscal document and passing 3 does not.
		Vector<DocumentRecord> fiscal = dao.loadDocuments(DAY, NEXT_DAY, 2);
		DocumentRecord doc = fiscal.stream().filter(d -> d.id == status[1]).findFirst().get();
		assertEquals(order, doc.orderId);
		assertTrue(doc.fiscal);
		assertEquals(StockLogic.COMANDA_TYPE.EFECTUAT, doc.comandaType);
		Vector<DocumentRecord> nonFiscal = dao.loadDocuments(DAY, NEXT_DAY, 3);
		assertTrue(nonFiscal.stream().noneMatch(d -> d.id == status[1]));

		dao.updateDocumentStatus.setInt(1, 3);
		dao.updateDocumentStatus.setInt(2, status[1]);
		dao.updateDocumentStatus.execute();
		// The max document time is not before CLOSE, because this document was stamped with it.
		assertFalse(dao.getMaxDocumentTime().before(CLOSE));
		// resetDocumentStatus brings the status back to 1, as the next lookup shows.
		dao.resetDocumentStatus(status[1]);
		assertEquals(1, dao.findDocumentStatus(13, order)[0]);
		// no document for this source: status 1, id -1
		assertArrayEquals(new int[] { 1, -1 }, dao.findDocumentStatus(4, -99));

		assertTrue(dao.nextSequenceValue("sequence_orderid_human") > 0);
		// After the reset both the receipt and the order human-id sequences give 1 as their next
		// value.
		dao.resetReceiptAndOrderSequences();
		assertEquals(1, dao.nextSequenceValue("sequence_receiptid_human"));
		assertEquals(1, dao.nextSequenceValue("sequence_orderid_human"));

		// Deleting the order also leaves no document for it (id -1) and no order left in the
		// window.
		ClDaoImpl.deleteOrders(conn, new Vector<>(List.of(order)));
		assertEquals(-1, dao.findDocumentStatus(3, order)[1]);
		assertEquals(0, dao.countOrders(criteria(), 1));
	}

	@Test
	void productionMappingAndStocks() throws Exception {
		// Creates a production record at CLOSE, takes its id from nextId, then loads back one item
		// of quantity 4 named after the recipe's product.
		dao.insertFabricareRecord(2, CLOSE);
		int fab = conn.nextId();
		dao.insertFabricareItemRow(fab, recipe, 4);
		Vector<ProductionItem> items = dao.loadFabricareItems(fab);
		assertEquals(1, items.size());
		assertEquals("Espresso " + tag, items.get(0).productName);
		assertEquals(4.0, items.get(0).quantity);
		dao.deleteFabricareItemsById(fab);
		assertTrue(dao.loadFabricareItems(fab).isEmpty());

		// Maps the stock to a SQL NULL product under the tag code; read back, the missing product
		// becomes -1 and tva becomes -1.0.
		dao.insertExportMapping.setInt(1, stock);
		dao.insertExportMapping.setNull(2, java.sql.Types.INTEGER);
		dao.insertExportMapping.setString(3, tag);
		dao.insertExportMapping.execute();
		dao.selectExportMappingByCode.setString(1, tag);
		try (ResultSet rs = dao.selectExportMappingByCode.executeQuery()) {
			assertTrue(rs.next());
			ConversionMapping m = ClDaoImpl.readConversionMapping(rs);
			assertEquals(stock, m.stockId);
			assertEquals(-1, m.productId);
			assertEquals(-1.0, m.tva);
		}

		// Looked up first by product id with the barcode text NULL, then by barcode alone with
		// product -1; both find the 12.5 entry.
		Vector<ProductEntry> entries = dao.loadProductEntries(product, "NULL", -1);
		assertEquals(1, entries.size());
		assertEquals(stock, entries.get(0).stockId);
		assertEquals(12.5, entries.get(0).price);
		assertEquals(tag, entries.get(0).barcodes);
		assertEquals(1, dao.loadProductEntries(-1, tag, -1).size());

		// Two buy prices for the same stock; loadStockBuyPrices gives 5.0, the later and higher of
		// the two.
		insert("insert into fise_active(id_stock, buy_price, add_time) values (" + stock + ", 4.2, '2031-01-01')");
		insert("insert into fise_active(id_stock, buy_price, add_time) values (" + stock + ", 5.0, '2031-02-01')");
		assertEquals(5.0, ClDaoImpl.loadStockBuyPrices(conn).get(stock));
		// Links the recipe to the stock through preparate; an unknown recipe id gives -1.
		insert("insert into preparate(id_reteta, id_stock) values (" + recipe + ", " + stock + ")");
		assertEquals(stock, dao.findStockIdByReteta(recipe));
		assertEquals(-1, dao.findStockIdByReteta(-5));

		// a second stock of another product is merged into the first
		int other = insert("insert into stocks(sell_price, status) values (1, 1)");
		int otherProduct = insert("insert into products(label, status) values ('dublura', 1)");
		insert("insert into produse_finite(id_product, id_stock, status) values (" + otherProduct + ", " + other + ", 1)");
		insert("insert into sales(id_order, id_product, quantity_float, ppu) values (" + order + ", " + otherProduct + ", 1, 1)");
		// The second argument is an SQL list such as (42): references to those stocks move to the
		// first stock and the listed stocks are deleted, so the other product's sale now counts
		// under product, giving 2 sales.
		ClDaoImpl.replaceStockReferences(conn, stock, "(" + other + ")");
		try (ResultSet rs = conn.createStatement().executeQuery("select count(*) from sales where id_order = " + order + " and id_product = " + product)) {
			rs.next();
			assertEquals(2, rs.getInt(1));
		}
		try (ResultSet rs = conn.createStatement().executeQuery("select count(*) from stocks where id = " + other)) {
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}

	@Test
	void salesReports() throws Exception {
		// From the single sale: total 100 and quantity 2.
		assertArrayEquals(new double[] { 100, 2 }, dao.salesTotals(criteria(), 1));
		// Mode 2 counts this order and mode 3 does not.
		assertEquals(1, dao.countOrders(criteria(), 2));
		assertEquals(0, dao.countOrders(criteria(), 3));
		// Thirty minutes between OPEN and CLOSE: 30 × 60 × 1000 = 1 800 000 ms.
		assertEquals(30 * 60 * 1000L, dao.orderDurationMillis(criteria(), 1));
		// Filtered by category, user and location: total 100, quantity 2 and commission 10.
		assertArrayEquals(new double[] { 100, 2, 10 }, dao.computeTotals(category, user, 2, List.of(location)));

		// One grouped row for the product with quantity 2 and VAT rate 19, and no second row.
		try (ResultSet rs = dao.querySalesReport(criteria(), 1, false)) {
			assertTrue(rs.next());
			assertEquals(product, rs.getInt("p_id"));
			assertEquals(2.0, rs.getDouble("quantity"));
			assertEquals(19.0, rs.getDouble("cotaTva"));
			assertFalse(rs.next());
		}

		Vector<OrderItemReport> rows = dao.loadOrderItems(criteria(), false, 1, false);
		assertEquals(1, rows.size());
		assertEquals(100.0, rows.get(0).groupTotal);
		assertEquals("Ion " + tag, rows.get(0).waiterName);
		assertEquals("Terasa " + tag, rows.get(0).locationName);
		assertTrue(rows.get(0).fiscal);

		// Without id_order_key the summary covers every order in the window for this location.
		Hashtable<Object, Object> noId = criteria();
		noId.remove("id_order_key");
		Vector<PaymentSummary> payments = dao.loadPaymentSummary(noId, 2, List.of(location));
		assertTrue(payments.stream().anyMatch(p -> p.paymentMode.equals("Cash " + tag) && p.amount == 100 && p.paymentDocument));

		Vector<DailySales> days = dao.loadDailySales(DAY, NEXT_DAY);
		assertEquals(1, days.size());
		// Days come back as dd.MM.yyyy text; the total is only bounded below, since other orders
		// may fall on the same day.
		assertEquals("10.03.2031", days.get(0).day);
		assertTrue(days.get(0).total >= 100);

		// An order with no client is left out of the map.
		assertTrue(dao.mapOrderClients(new Vector<>(List.of(order))).isEmpty());
		int client = insert("insert into clienti(cod_sync_client) values ('" + tag + "')");
		conn.createStatement().executeUpdate("update orders set id_client = " + client + " where id = " + order);
		assertEquals(client, dao.mapOrderClients(new Vector<>(List.of(order))).get(order));
		// Discount 1 on quantity 2 gives 2.0 for the client whose sync code is the tag, with
		// public passed as given.
		assertEquals(2.0, dao.loadClientDiscountTotal(tag, "public", DAY, NEXT_DAY));
	}

	@Test
	void emptyPeriodAndUnknownSequence() throws Exception {
		// Order id -1 matches nothing, so the totals are zero and the item list is empty; an
		// unknown sequence name raises SQLException.
		Hashtable<Object, Object> none = criteria();
		none.put("id_order_key", -1);
		assertArrayEquals(new double[] { 0, 0 }, dao.salesTotals(none, 1));
		assertTrue(dao.loadOrderItems(none, false, 1, false).isEmpty());
		assertTrue(dao.loadDailySales(Timestamp.valueOf("1999-01-01 00:00:00"), Timestamp.valueOf("1999-01-02 00:00:00")).isEmpty());
		assertThrows(SQLException.class, () -> dao.nextSequenceValue("no_such_sequence_t5"));
	}
}
