package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/**
 * The program's hub of data events: refresh listeners (addListener/notifyListeners) and object
 * listeners (BaseDao) by event type, plus the small lookups the modules share (sections, products).
 */
public class DataEventHub extends BaseDao {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static DataEventHub instance;

	/**
	 * Entries are {listener, Integer type}, kept apart from BaseDao's object listeners;
	 * notifyListeners reaches only these.
	 */
	private final Vector<Object[]> refreshListeners = new Vector<>();
	private DbConnection conn;

	public static synchronized DataEventHub getInstance() {
		if (instance == null)
			instance = new DataEventHub();
		return instance;
	}

	public void addListener(RefreshListener listener, int type) {
		refreshListeners.add(new Object[] { listener, type });
	}

	/** Tells every refresh listener of type; a failing listener does not stop the others. */
	public void notifyListeners(int type) {
		// Walks a snapshot, so listeners may be added while a refresh is running.
		for (Object[] entry : refreshListeners.toArray(new Object[0][])) {
			if ((Integer) entry[1] != type)
				continue;
			try {
				((RefreshListener) entry[0]).refresh();
			} catch (RuntimeException e) {
				Logger.logException(this, e);
			}
		}
	}

	/** The sections (product categories) with the given status, 1 = active, ordered by name. */
	public Vector<LocationFilter> getSectii(int status) throws SQLException {
		return query("select id, label from categories where status = ? order by label", status);
	}

	/** The section with the given id, null when there is none. */
	public LocationFilter getSectieById(String id) throws SQLException {
		// The id arrives as text: it is trimmed before parsing, and a non-number throws
		// NumberFormatException.
		Vector<LocationFilter> found = query("select id, label from categories where id = ?", Integer.parseInt(id.trim()));
		return found.isEmpty() ? null : found.get(0);
	}

	/** The document type the stock came in with; null when it has none. */
	public Integer getTipDocId(int stockId) throws SQLException {
		// This reuses the (id, label) reader, so the second column, id_tip_doc, lands in name and
		// is parsed back below.
		Vector<LocationFilter> found = query("select id, id_tip_doc from stocks where id = ? and id_tip_doc is not null", stockId);
		return found.isEmpty() ? null : Integer.valueOf(found.get(0).name);
	}

	/** The currency of a document type; Valute.NO_ID when it has none. */
	public Integer getValutaIdForTipDoc(Integer tipDocId) throws SQLException {
		// No document type counts as no currency, the same as a type that has none.
		if (tipDocId == null)
			return Valute.NO_ID;
		Vector<LocationFilter> found = query("select id, id_valuta from tip_documente where id = ? and id_valuta is not null", tipDocId);
		return found.isEmpty() ? Valute.NO_ID : Integer.valueOf(found.get(0).name);
	}

	/** The active product with that id (name, barcode, subcategory), null when there is none; read on the caller's transaction. */
	public Product findProduct(Integer id) throws SQLException {
		// Reads on the caller's session connection, not the hub's; only the first row is used.
		for (Object[] r : SessionSql.rows("select id, label, cod_bare, id_subcategory from products where id = ? and status = 1", id)) {
			Product p = new Product((String) r[2], (String) r[1], null, null, null, String.valueOf(r[3]), null, 0);
			p.id = (Integer) r[0];
			// idCategorie is given the subcategory id.
			p.idCategorie = (Integer) r[3];
			return p;
		}
		return null;
	}

	/** The subcategory with that id and its VAT row, null when there is none; read on the caller's transaction. */
	public SubcategoryFilter findSubcategory(int id) throws SQLException {
		for (Object[] r : SessionSql.rows("select id, label, id_tva from subcategories where id = ?", id))
			return new SubcategoryFilter((Integer) r[0], (String) r[1], r[2] == null ? 0 : (Integer) r[2]);
		return null;
	}

	// rows (id, label) of sql with one int parameter, read on the hub's own connection
	public synchronized Vector<LocationFilter> query(String sql, int param) throws SQLException {
		Vector<LocationFilter> result = new Vector<>();
		// This uses the hub's own connection, opened on demand; synchronized so threads do not
		// interleave on it.
		try (PreparedStatement st = connection().prepareStatement(sql)) {
			st.setInt(1, param);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next())
					result.add(new LocationFilter(rs.getInt(1), rs.getString(2)));
			}
		} finally {
			// Always rolls back, on failure too, so a read never leaves the manual-commit
			// connection inside an open transaction.
			if (conn != null)
				conn.rollback();
		}
		return result;
	}

	public synchronized DbConnection connection() throws SQLException {
		// A closed connection is replaced by a freshly opened one.
		if (conn == null || conn.isClosed())
			conn = DatabaseConnections.open();
		return conn;
	}
}
