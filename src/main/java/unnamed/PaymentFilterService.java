/*
 * Looks up a payment type by name in tip_plata and returns it as a PaymentFilter.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

/** The payment types (tip_plata). */
public final class PaymentFilterService {
	private static PaymentFilterService instance;

	public static synchronized PaymentFilterService getInstance() {
		if (instance == null)
			instance = new PaymentFilterService();
		return instance;
	}

	/** The payment type with this name (ignoring case and outer spaces), or null. */
	public PaymentFilter findByName(String name) throws SQLException {
		if (name == null)
			return null;
		// When several names match, order by id makes the lowest id win; coalesce turns a null
		// tip_cont or document_de_plata into 0.
		Vector<Object[]> rows = SessionSql.rows("select id, name, coalesce(tip_cont, 0), coalesce(document_de_plata, 0) from tip_plata"
				+ " where lower(trim(name)) = lower(trim(?)) order by id", name);
		if (rows.isEmpty())
			return null;
		Object[] r = rows.get(0);
		// A non-zero document_de_plata becomes true; the other constructor arguments are fixed
		// values.
		return new PaymentFilter((Integer) r[0], (String) r[1], null, false, (Integer) r[2], -1, false, false,
				((Integer) r[3]) != 0, false);
	}
}
