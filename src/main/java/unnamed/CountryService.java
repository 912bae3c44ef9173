/*
 * Reads countries from the countries table through SessionSql on every call, with no caching.
 * findByName and getAll each append their own clause to one shared select.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

/** The countries a client can belong to. */
public final class CountryService {
	private static CountryService instance;

	/**
	 * Created on first use; synchronized so concurrent first calls share a single instance.
	 */
	public static synchronized CountryService getInstance() {
		if (instance == null)
			instance = new CountryService();
		return instance;
	}

	/** The country with this name (ignoring case), or null. */
	public Country findByName(String name) throws SQLException {
		Vector<Country> found = select(" where lower(name) = lower(?)", name);
		// If several names match except for case, the first row returned wins, because the query
		// sets no order.
		return found.isEmpty() ? null : found.get(0);
	}

	public Vector<Country> getAll() throws SQLException {
		return select(" order by name");
	}

	private Vector<Country> select(String where, Object... params) throws SQLException {
		Vector<Country> result = new Vector<>();
		for (Object[] r : SessionSql.rows("select id, name from countries" + where, params))
			result.add(new Country((Integer) r[0], (String) r[1]));
		return result;
	}
}
