/*
 * Tests the online shop product import against a local HTTP server that serves page files from a
 * temp directory; the file names carry updateReference and index. The paged test starts the module
 * with a JSON config under a temporary XmlLauncher.workDir, then polls the database until both
 * products appear and afterwards until the saved reference appears. The other test checks the log
 * when importUrl is empty. importOnce, deleteImported and bean are also used by the Memshare and
 * nativeonline tests to add and remove imported products.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.ixsanix.utils.db.PgTestDb;
import ro.ixsanix.xmllauncher.XmlLauncher;
import stubs.LocalHttpServer;
import unnamed.AppInfo;
import unnamed.DbConnection;
import unnamed.ProductImportTask;

/** onlineshopproductsimport.Module imports the shop's product pages from the stand-in into the database. */
class OnlineShopProductsImportModuleTest {
	/**
	 * Prefix of the settings name that holds the last imported reference. The tag is appended to
	 * it, giving for example productImportLastImportedReference_Shop.
	 */
	private static final String KEY = "productImportLastImportedReference_";

	@Test
	void productsArePagedIntoTheDatabase(@TempDir Path dir) throws Exception {
		LocalHttpServer shop = new LocalHttpServer(0, dir.resolve("http").toFile()).start();
		Files.createDirectories(dir.resolve("http"));
		// Two pages out of a total of 2, both under updateReference -1. The first product's price
		// of 5.555 is expected back as 5.56.
		Files.writeString(dir.resolve("http/products_updateReference=-1_index=0"), page(0, 2, bean("Shop-A", "Suc Shop", 5.555, 11, "5940001")));
		Files.writeString(dir.resolve("http/products_updateReference=-1_index=1"), page(1, 2, bean("Shop-B", "Cafea Shop", 9, 12, "5940002")));
		// millisBetweenRequests is set to ten minutes, far longer than this test waits, and
		// delayedStartMillis is set to 0.
		Files.writeString(dir.resolve("import.json"), "{\"importUrl\": \"" + shop.url() + "/products\", \"delayedStartMillis\": 0,"
				+ " \"millisBetweenRequests\": 600000, \"productImportLastImportedReferenceKEY\": \"" + KEY + "Shop\","
				+ " \"fallbackGrandparentCategory\": \"sectie_Shop\", \"fallbackParentCategory\": \"categ_Shop\"}");
		// workDir is a static field shared by all tests, so it is saved here and restored in
		// finally. The relative config file name is given under the new workDir.
		String runDir = XmlLauncher.workDir;
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			try {
				XmlLauncher.workDir = dir.toString();
				new ro.ixsanix.restaurant.modules.onlineshopproductsimport.Module()
						.start(new String[] { "-productimportconfigfile=import.json" }, new Hashtable());
				String sql = "select products.label, categories.label, subcategories.label, stocks.sell_price, products_barcodes.barcode"
						+ " from products join subcategories on products.id_subcategory = subcategories.id"
						+ " join categories on subcategories.id_category = categories.id"
						+ " join produse_finite on produse_finite.id_product = products.id join stocks on stocks.id = produse_finite.id_stock"
						+ " join products_barcodes on products_barcodes.id_product = products.id where products.cod_sync like 'Shop-%' order by products.cod_sync";
				String rows = "";
				// Retries up to 100 times at 100 ms intervals, about 10 s in all, until Cafea, the
				// second page's product, shows up. Committing before each query starts a fresh
				// transaction for that read.
				for (int i = 0; i < 100 && !rows.contains("Cafea"); i++) {
					Thread.sleep(100);
					conn.commit();
					rows = "";
					try (ResultSet rs = st.executeQuery(sql)) {
						while (rs.next())
							rows += rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getDouble(4) + "|" + rs.getString(5) + ";";
					}
				}
				// Rows are ordered by cod_sync, so Shop-A comes before Shop-B. The price 5.555
				// comes back as 5.56, and 9 reads as 9.0 through getDouble.
				assertEquals("Suc Shop|sectie_Shop|categ_Shop|5.56|5940001;Cafea Shop|sectie_Shop|categ_Shop|9.0|5940002;", rows);
				// the page's reference is saved after its products are committed
				String reference = null;
				// 12 is the update reference of the product on the last page. It is polled for up
				// to 50 times at 100 ms intervals.
				for (int i = 0; i < 50 && !"12".equals(reference); i++) {
					Thread.sleep(100);
					conn.commit();
					try (ResultSet rs = st.executeQuery("select value from settings where name = '" + KEY + "Shop'")) {
						reference = rs.next() ? rs.getString(1) : null;
					}
				}
				assertEquals("12", reference);
			} finally {
				XmlLauncher.workDir = runDir;
				shop.stop();
				// Runs after the server has stopped, whether or not the assertions passed.
				deleteImported(st, "Shop");
				conn.commit();
			}
		}
	}

	@Test
	void missingImportUrlIsLogged(@TempDir Path dir) throws Exception {
		// With no -productimportconfigfile argument, the test expects the module to read
		// product_import_config.json from workDir.
		Files.writeString(dir.resolve("product_import_config.json"), "{\"importUrl\": \"\"}");
		String runDir = XmlLauncher.workDir;
		XmlLauncher.workDir = dir.toString();
		try {
			String log = LogCapture.stderrOf(() -> new ro.ixsanix.restaurant.modules.onlineshopproductsimport.Module()
					.start(new String[0], new Hashtable()));
			assertTrue(log.contains("Import URL undefined but mandatory"), log);
		} finally {
			XmlLauncher.workDir = runDir;
		}
	}

	/** One import run of the products the shop stand-in serves from dir as one page, filed under sectie_TAG / categ_TAG. */
	static int importOnce(Path dir, String tag, OnlineShopProductImportBean... beans) throws Exception {
		// Runs a ProductImportTask directly instead of the module and returns the value of
		// importAll. The Memshare test expects 1 for its single product.
		LocalHttpServer shop = new LocalHttpServer(0, dir.toFile()).start();
		try {
			// Overwrites any earlier page in dir and serves the beans as page 0 of 1 under
			// updateReference -1.
			Files.writeString(dir.resolve("products_updateReference=-1_index=0"), page(0, 1, beans));
			OnlineShopProductsImportConfiguration config = new OnlineShopProductsImportConfiguration();
			config.importUrl = shop.url() + "/products";
			// The reference key and the fallback categories all carry the tag, so that
			// deleteImported(st, tag) can find them.
			config.productImportLastImportedReferenceKEY = KEY + tag;
			config.fallbackGrandparentCategory = "sectie_" + tag;
			config.fallbackParentCategory = "categ_" + tag;
			return new ProductImportTask(config).importAll();
		} finally {
			shop.stop();
		}
	}

	/** Removes the products with sync codes TAG-..., their stocks and barcodes, sectie_TAG / categ_TAG and the import's reference. */
	static void deleteImported(Statement st, String tag) throws Exception {
		// The order matters. Stocks are found through produse_finite, so they must be deleted
		// while those rows still exist; produse_finite is deleted next, and the products last.
		String products = "(select id from products where cod_sync like '" + tag + "-%')";
		st.execute("delete from products_barcodes where id_product in " + products);
		st.execute("delete from stocks where id in (select id_stock from produse_finite where id_product in " + products + ")");
		st.execute("delete from produse_finite where id_product in " + products);
		st.execute("delete from products where cod_sync like '" + tag + "-%'");
		// Categories are deleted by label, so rows a test seeded under sectie_TAG or categ_TAG go
		// too.
		st.execute("delete from subcategories where label = 'categ_" + tag + "'");
		st.execute("delete from categories where label = 'sectie_" + tag + "'");
		st.execute("delete from settings where name = '" + KEY + tag + "'");
	}

	/**
	 * Each bean gets one barcode, the MARFA type indication, and the given price as its price with
	 * VAT.
	 */
	static OnlineShopProductImportBean bean(String codSync, String title, double price, long reference, String code) {
		OnlineShopProductImportBean b = new OnlineShopProductImportBean();
		b.setCodSync(codSync);
		b.setTitle(title);
		b.setPretVzCuTva(price);
		b.setUpdateReference(reference);
		b.setCodes(Arrays.asList(code));
		b.setTypeIndication(ProductTypeIndication.MARFA);
		return b;
	}

	private static String page(int index, int total, OnlineShopProductImportBean... b) {
		OnlineShopProductImportPage p = new OnlineShopProductImportPage();
		p.index = index;
		p.totalIndex = total;
		// totalCount is set to the page count as well.
		p.totalCount = total;
		p.setProducts(List.of(b));
		return AppInfo.gson.toJson(p);
	}
}
