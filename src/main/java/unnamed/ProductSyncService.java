package unnamed;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.ixsanix.nomenclatura.ProductSyncResourceType;

/** Links between local records and an outside system's codes, per origin (sync_links). */
public final class ProductSyncService {
	private static ProductSyncService instance;

	public static synchronized ProductSyncService getInstance() {
		if (instance == null)
			instance = new ProductSyncService();
		return instance;
	}

	/**
	 * The local ids of the codes that are known: linked for this origin, else an active product with
	 * that sync code (products imported from the shop). Unknown codes are left out.
	 */
	public Map<String, Integer> findProductIds(String origin, ProductSyncResourceType type, List<String> codes) throws SQLException {
		Map<String, Integer> ids = new HashMap<>();
		// At most two queries per code; an empty list gives an empty map.
		for (String code : codes) {
			// When a code was linked more than once, the newest link wins (order by id desc).
			Integer id = SessionSql.id("select id_internal from sync_links where origin = ? and resource_type = ? and external_code = ?"
					+ " order by id desc", origin, type.name(), code);
			// Only products fall back to cod_sync, and only active ones (status 1).
			if (id == null && type == ProductSyncResourceType.PRODUCT)
				id = SessionSql.id("select id from products where cod_sync = ? and status = 1 order by id", code);
			if (id != null)
				ids.put(code, id);
		}
		return ids;
	}

	/**
	 * Always adds a row and never replaces one; findProductIds then prefers this newest link.
	 */
	public void linkProduct(String origin, ProductSyncResourceType type, int id, String code) throws SQLException {
		SessionSql.insert("insert into sync_links (origin, resource_type, id_internal, external_code) values (?, ?, ?, ?)",
				origin, type.name(), id, code);
	}
}
