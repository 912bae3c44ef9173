package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/**
 * Simple stocks: the active stocks of finished products with their selling price, kept in memory in
 * alphabetical (ABC) order of the product name; reloaded on refresh, one stock re-read or dropped
 * when it changes.
 */
public final class StockAbcProvider {

	/** One active stock. */
	public static final class StockItem {
		public final int id;
		public final String name;
		public final double sellPrice;

		StockItem(int id, String name, double sellPrice) {
			this.id = id;
			this.name = name;
			this.sellPrice = sellPrice;
		}
	}

	private static final String SELECT = "select stocks.id, products.label, stocks.sell_price from stocks "
			+ "inner join produse_finite on produse_finite.id_stock = stocks.id "
			+ "inner join products on products.id = produse_finite.id_product where stocks.status = 1";

	private static StockAbcProvider instance;
	/**
	 * Keyed and iterated by stock id; getStocks sorts by name separately.
	 */
	private final Map<Integer, StockItem> stocks = new TreeMap<>();

	public static synchronized StockAbcProvider getInstance() {
		if (instance == null) {
			instance = new StockAbcProvider();
			// The first call loads the stocks from the database.
			instance.reload();
		}
		return instance;
	}

	/** The stocks by product name. */
	public synchronized Vector<StockItem> getStocks() {
		Vector<StockItem> sorted = new Vector<>(stocks.values());
		// Case-insensitive; a null name sorts as the text "null".
		sorted.sort((a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
		return sorted;
	}

	public synchronized void reload() {
		try {
			// Read before clearing, so a failed read keeps the previous stocks.
			Vector<StockItem> read = read(SELECT, null);
			stocks.clear();
			for (StockItem item : read)
				stocks.put(item.id, item);
		} catch (SQLException | RuntimeException e) {
			Logger.logException(this, e);
		}
	}

	/** Re-reads one stock; it is dropped when no longer active. */
	public synchronized void update(int stockId) {
		try {
			// Removed before reading, so a failed or empty read leaves the stock dropped.
			stocks.remove(stockId);
			for (StockItem item : read(SELECT + " and stocks.id = ?", stockId))
				stocks.put(item.id, item);
		} catch (SQLException | RuntimeException e) {
			Logger.logException(this, e);
		}
	}

	public synchronized void remove(int stockId) {
		stocks.remove(stockId);
	}

	private static Vector<StockItem> read(String sql, Integer stockId) throws SQLException {
		DataEventHub hub = DataEventHub.getInstance();
		Vector<StockItem> result = new Vector<>();
		DbConnection conn = hub.connection();
		// The id variant adds one parameter, bound here as index 1.
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			if (stockId != null)
				st.setInt(1, stockId);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next())
					result.add(new StockItem(rs.getInt(1), rs.getString(2), rs.getDouble(3)));
			}
		} finally {
			// Ends the read's transaction on the shared connection, whether or not the query
			// worked.
			conn.rollback();
		}
		return result;
	}
}
