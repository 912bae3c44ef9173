/*
 * Pulls the online shop's changed products page by page and writes them into the local product,
 * stock, category and barcode tables. run only wraps importAll with logging. importAll fetches
 * each page over HTTP, saves its products on one connection and stores the highest update
 * reference once that page is committed. save chooses add, update or skip, using subcategory for
 * the category pair and the small SQL helpers below. The next run asks from the stored reference,
 * so a page that fails leaves it where the last committed page put it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimerTask;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration;
import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * One timed import of the online shop's products changed since the last imported reference (kept
 * in settings under productImportLastImportedReferenceKEY): pages importUrl?updateReference=R&index=I
 * until the last page; each product is matched by its sync code, added or updated with its
 * categories, barcodes and selling price. A page is one transaction. Each added product goes out as a
 * product event (ExportType.PRODUSE); when any was added or changed, products changed (refresh 2) is told.
 */
public final class ProductImportTask extends TimerTask {

	private final OnlineShopProductsImportConfiguration config;

	public ProductImportTask(OnlineShopProductsImportConfiguration config) {
		this.config = config;
	}

	@Override
	public void run() {
		// Every failure ends the run here with a log entry instead of reaching the timer,
		// including a stored reference that is not a number.
		try {
			int imported = importAll();
			Logger.logDebug(this, "Produse importate: " + imported);
		} catch (Exception e) {
			Logger.logError(this, "Import produse esuat de la " + config.importUrl);
			Logger.logException(this, e);
		}
	}

	/** Imports every page; returns the number of products added or updated. */
	public int importAll() throws IOException, SQLException {
		AppConfig settings = AppConfig.getInstance();
		// The stored value defaults to -1 when absent, so a first run sends updateReference=-1.
		long reference = Long.parseLong(settings.getValue(config.productImportLastImportedReferenceKEY, "-1").trim());
		int count = 0;
		// Every page of one run is requested with the same starting reference, and only the index
		// grows; the newer reference saved below is used from the next run on.
		for (int index = 0;; index++) {
			OnlineShopProductImportPage page = fetch(reference, index);
			if (page == null || page.getProducts() == null)
				break;
			long pageReference = reference;
			try (DbConnection conn = DatabaseConnections.open()) {
				for (OnlineShopProductImportBean bean : page.getProducts()) {
					if (save(conn, bean))
						count++;
					// The saved reference is the largest update reference on the page and never
					// lower than the starting one: starting at 100, with beans at 140 and 120, it
					// becomes 140.
					pageReference = Math.max(pageReference, bean.getUpdateReference());
				}
				// The whole page is committed at once; if save throws, this commit and the
				// settings write below are skipped.
				conn.commit();
			}
			settings.setValue(config.productImportLastImportedReferenceKEY, String.valueOf(pageReference));
			// page.index is zero-based: with totalIndex 3 the loop stops after index 2, and a
			// totalIndex of 0 or 1 stops it after the first page.
			if (page.index + 1 >= page.totalIndex)
				break;
		}
		if (count > 0)
			DataEventHub.getInstance().notifyListeners(2);
		return count;
	}

	private OnlineShopProductImportPage fetch(long reference, int index) throws IOException {
		String url = config.importUrl + (config.importUrl.contains("?") ? "&" : "?") + "updateReference="
				+ URLEncoder.encode(String.valueOf(reference), "UTF-8") + "&index=" + index;
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (http.getResponseCode() != 200)
				throw new IOException("HTTP " + http.getResponseCode() + " de la " + url);
			try (InputStream in = http.getInputStream()) {
				return AppInfo.gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), OnlineShopProductImportPage.class);
			}
		} finally {
			http.disconnect();
		}
	}

	// adds or updates one product; false when it is new and adding is off
	private boolean save(DbConnection conn, OnlineShopProductImportBean bean) throws SQLException {
		// Products without a sync code are skipped and not counted, since the sync code is the
		// only key used to match them.
		if (!Validators.correctString(bean.getCodSync()))
			return false;
		Integer productId = findId(conn, "select id from products where cod_sync = ?", bean.getCodSync());
		if (productId == null && !config.addProductAutomatically)
			return false;
		int subcategoryId = subcategory(conn, bean);
		// Rounds half up to roundDecimals digits: with 2, 12.346 becomes 1234.6, which rounds to
		// 1235 and gives 12.35.
		double price = Math.round(bean.getPretVzCuTva() * Math.pow(10, config.roundDecimals)) / Math.pow(10, config.roundDecimals);
		String firstCode = bean.getCodes() == null || bean.getCodes().isEmpty() ? null : bean.getCodes().get(0);
		if (productId == null) {
			productId = insert(conn, "insert into products (label, id_subcategory, status, cod_bare, cod_sync) values (?, ?, 1, ?, ?)",
					bean.getTitle(), subcategoryId, firstCode, bean.getCodSync());
			// Without a type indication from the bean or the config fallback, the new product gets
			// no stock row and so no selling price.
			ProductTypeIndication type = bean.getTypeIndication() == null ? config.fallbackTypeIndication : bean.getTypeIndication();
			if (type != null) {
				int stockId = insert(conn, "insert into stocks (sell_price, status) values (?, 1)", price);
				insert(conn, "insert into produse_finite (id_product, id_stock, status) values (?, ?, 1)", productId, stockId);
			}
			DataEventHub.getInstance().notifyObjectListeners(ExportType.PRODUSE.eventType, bean);
		} else {
			update(conn, "update products set label = ?, id_subcategory = ?, cod_bare = ?, status = 1 where id = ?",
					bean.getTitle(), subcategoryId, firstCode, productId);
			// Sets the selling price on every stock linked to the product through produse_finite;
			// a product without such a link gets no price change.
			update(conn, "update stocks set sell_price = ? where id in (select id_stock from produse_finite where id_product = ?)",
					price, productId);
		}
		// Each code is linked once. The lookup and the insert share the page's connection, so a
		// code repeated in the list is found by the second lookup and not inserted twice.
		if (bean.getCodes() != null)
			for (String code : bean.getCodes())
				if (findId(conn, "select id from products_barcodes where id_product = ? and barcode = ?", productId, code) == null)
					insert(conn, "insert into products_barcodes (id_product, barcode) values (?, ?)", productId, code);
		return true;
	}

	// the subcategory (parent) in its category (grandparent, the section), added when missing
	private int subcategory(DbConnection conn, OnlineShopProductImportBean bean) throws SQLException {
		String sectie = Validators.correctString(bean.getGrandparentCategory()) ? bean.getGrandparentCategory() : config.fallbackGrandparentCategory;
		String categ = Validators.correctString(bean.getParentCategory()) ? bean.getParentCategory() : config.fallbackParentCategory;
		Integer categoryId = findId(conn, "select id from categories where label = ?", sectie);
		// A missing section is created under its own name when addSectieAutomatically is on;
		// otherwise the fallback section is used, and it is created if it is missing too.
		if (categoryId == null) {
			if (!config.addSectieAutomatically)
				categoryId = findId(conn, "select id from categories where label = ?", config.fallbackGrandparentCategory);
			if (categoryId == null)
				categoryId = insert(conn, "insert into categories (label) values (?)", config.addSectieAutomatically ? sectie : config.fallbackGrandparentCategory);
		}
		Integer subcategoryId = findId(conn, "select id from subcategories where label = ? and id_category = ?", categ, categoryId);
		// When addCategoryAutomatically is off, a missing subcategory is looked up again under the
		// fallback label, and a new one is inserted only if that lookup also fails. For example, a
		// missing parent Pizza with the switch off puts the product in the fallback subcategory of
		// the same section.
		if (subcategoryId == null) {
			String label = config.addCategoryAutomatically ? categ : config.fallbackParentCategory;
			subcategoryId = findId(conn, "select id from subcategories where label = ? and id_category = ?", label, categoryId);
			if (subcategoryId == null)
				subcategoryId = insert(conn, "insert into subcategories (label, id_category) values (?, ?)", label, categoryId);
		}
		return subcategoryId;
	}

	private static Integer findId(DbConnection conn, String sql, Object... params) throws SQLException {
		try (PreparedStatement st = prepare(conn, sql, params); ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getInt(1) : null;
		}
	}

	private static int insert(DbConnection conn, String sql, Object... params) throws SQLException {
		// Relies on the insert returning the new key as a one-row result, which findId then reads.
		return findId(conn, sql + " returning id", params);
	}

	private static void update(DbConnection conn, String sql, Object... params) throws SQLException {
		try (PreparedStatement st = prepare(conn, sql, params)) {
			st.executeUpdate();
		}
	}

	private static PreparedStatement prepare(DbConnection conn, String sql, Object... params) throws SQLException {
		PreparedStatement st = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			st.setObject(i + 1, params[i]);
		return st;
	}
}
