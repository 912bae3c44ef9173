/*
 * Starts the barcode server and client modules from the XML files under run, looks up a seeded
 * barcode through RestLogic's barcodeHandler and checks the product fields it returns. It also
 * checks that an error reply from the server is logged and gives null, and that a client pointed
 * at a port with no listener returns null. The seeded rows are removed in finally, barcode first.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.ModuleConfig;
import unnamed.PluginModule;

/** A barcode scanned at the client is looked up in the server's database over gson-rmi (JSON over TCP). */
class ProductBarcodeModulesTest {

	// the module of run/<file> started with that file's params, as XmlLauncher passes them
	private static void startShipped(String file) throws Exception {
		Properties props = ModuleConfig.parseProperties("run/" + file, true);
		Vector<String> args = new Vector<>();
		// Every property except module becomes a name=value argument, in the order
		// stringPropertyNames gives; module names the class to instantiate.
		for (String name : props.stringPropertyNames())
			if (!name.equals("module"))
				args.add(name + "=" + props.getProperty(name));
		((PluginModule) Class.forName(props.getProperty("module")).getDeclaredConstructor().newInstance())
				.start(args.toArray(new String[0]), new Hashtable());
	}

	@Test
	void clientLooksUpABarcodeThroughTheServer() throws Exception {
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			int categ = Pda5ModuleTest.id(st, "insert into categories (label) values ('Bar Scan') returning id");
			int sub = Pda5ModuleTest.id(st, "insert into subcategories (label, id_category) values ('Sucuri Scan', " + categ + ") returning id");
			int prod = Pda5ModuleTest.id(st, "insert into products (label, short_label, id_subcategory, status) values ('Suc portocale Scan', 'SUC Scan', " + sub + ", 1) returning id");
			st.execute("insert into products_barcodes (id_product, barcode) values (" + prod + ", '5940000022')");
			conn.commit();
			try {
				// The server module is started before the client module.
				startShipped("module_productbarcodeserver.xml");
				startShipped("module_productbarcodeclient.xml");
				List<ProductBarcodeBean> found = RestLogic.getInstance().barcodeHandler.lookup("5940000022");
				assertEquals(1, found.size());
				ProductBarcodeBean bean = found.get(0);
				assertEquals("Suc portocale Scan", bean.getNumeProdus());
				assertEquals("Bar Scan", bean.getSectie());
				assertEquals("Sucuri Scan", bean.getCategorie());
				// BUC and a stock id of -1 are expected for a product inserted without any unit or
				// stock row.
				assertEquals("BUC", bean.getUnitateMasura());
				assertEquals("-1", bean.getIdStock());
				// An unknown barcode gives an empty list, not null.
				assertTrue(RestLogic.getInstance().barcodeHandler.lookup("nope").isEmpty());
				// an error reply (no such object on the server) reaches the caller instead of its time-out
				ProductBarcodeClientLogic other = ProductBarcodeClientLogic.getFirstInstance("tcp://127.0.0.1:9955", "barcode_server", "barcode_client", null);
				// lookupBarcode returns null and logs the ExecutionException that wraps the
				// server's NoSuchMethodException.
				String log = LogCapture.stderrOf(() -> assertNull(other.lookupBarcode("5940000022")));
				assertTrue(log.contains("not looked up: java.util.concurrent.ExecutionException: java.lang.NoSuchMethodException: rmi:barcode_server.lookupBarcode/1"), log);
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
		// Binding port 0 and closing the socket yields a port that is very likely free, so nothing
		// answers there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ProductBarcodeClientLogic client = ProductBarcodeClientLogic.getFirstInstance("tcp://127.0.0.1:" + port, "barcode_server", "barcode_client_x", null);
		// With nothing listening, lookupBarcode returns null instead of throwing.
		assertNull(client.lookupBarcode("5940000022"));
	}
}
