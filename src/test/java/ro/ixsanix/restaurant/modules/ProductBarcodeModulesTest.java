package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeLogic;
import ro.ixsanix.utils.db.PgTestDb;
import unnamed.BarcodeHandler;
import unnamed.DbConnection;

/** J22: a barcode scanned at the client is looked up in the server's database over gson-rmi (JSON over TCP). */
class ProductBarcodeModulesTest {

	@Test
	void clientLooksUpABarcodeThroughTheServer() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			int categ = Pda5ModuleTest.id(st, "insert into categories (label) values ('Bar J22') returning id");
			int sub = Pda5ModuleTest.id(st, "insert into subcategories (label, id_category) values ('Sucuri J22', " + categ + ") returning id");
			int prod = Pda5ModuleTest.id(st, "insert into products (label, short_label, id_subcategory, status) values ('Suc portocale J22', 'SUC J22', " + sub + ", 1) returning id");
			st.execute("insert into products_barcodes (id_product, barcode) values (" + prod + ", '5940000022')");
			conn.commit();
			try {
				ProductBarcodeLogic.getFirstInstance("tcp://127.0.0.1:33335", "barcode_client_j22", "barcode_server_j22", port, false);
				ProductBarcodeClientLogic.getFirstInstance("tcp://127.0.0.1:" + port, "barcode_server_j22", "barcode_client_j22", null);
				RestLogic.getInstance().barcodeHandler = new BarcodeHandler();
				List<ProductBarcodeBean> found = RestLogic.getInstance().barcodeHandler.lookup("5940000022");
				assertEquals(1, found.size());
				ProductBarcodeBean bean = found.get(0);
				assertEquals("Suc portocale J22", bean.getNumeProdus());
				assertEquals("Bar J22", bean.getSectie());
				assertEquals("Sucuri J22", bean.getCategorie());
				assertEquals("BUC", bean.getUnitateMasura());
				assertEquals("-1", bean.getIdStock());
				assertTrue(RestLogic.getInstance().barcodeHandler.lookup("nope").isEmpty());
			} finally {
				st.execute("delete from products_barcodes where id_product = " + prod);
				st.execute("delete from products where id = " + prod);
				st.execute("delete from subcategories where id = " + sub);
				st.execute("delete from categories where id = " + categ);
				conn.commit();
			}
		}
	}

	@Test
	void unreachableServerGivesNoAnswer() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ProductBarcodeClientLogic client = ProductBarcodeClientLogic.getFirstInstance("tcp://127.0.0.1:" + port, "barcode_server", "barcode_client_x", null);
		assertNull(client.lookupBarcode("5940000022"));
	}
}
