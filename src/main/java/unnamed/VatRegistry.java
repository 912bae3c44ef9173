package unnamed;

import java.sql.SQLException;
import java.util.Vector;

/** The VAT rates (tva rows). */
public final class VatRegistry {
	private static VatRegistry instance;

	public static synchronized VatRegistry getInstance() {
		if (instance == null)
			instance = new VatRegistry();
		return instance;
	}

	/** The VAT row with this id; an SQLException when there is none (a category without VAT). */
	public TvaFilter findVatRate(int id) throws SQLException {
		Vector<Object[]> rows = SessionSql.rows("select id, cota, casa_marcat from tva where id = ?", id);
		if (rows.isEmpty())
			throw new SQLException("Cota TVA " + id + " negasita");
		Object[] r = rows.get(0);
		return new TvaFilter((Integer) r[0], r[1] == null ? 0 : ((Number) r[1]).doubleValue(), (String) r[2]);
	}
}
