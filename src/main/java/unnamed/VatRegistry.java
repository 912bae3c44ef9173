package unnamed;

import java.sql.SQLException;

import ro.ixsanix.utils.db.TvaDao;

/** The VAT rates (tva rows), read through the TvaDao kept with the calling thread's connection. */
public final class VatRegistry {
	private static VatRegistry instance;

	public static synchronized VatRegistry getInstance() {
		if (instance == null)
			instance = new VatRegistry();
		return instance;
	}

	/** The VAT row with this id; an SQLException when there is none (a category without VAT). */
	public TvaFilter findVatRate(int id) throws SQLException {
		DbSessionManager sessions = DbSessionManager.getInstance();
		DbConnection conn = sessions.getConnection();
		if (sessions.getObject(TvaDao.class, conn) == null)
			sessions.createObject(TvaDao.class.getName(), conn);
		TvaFilter vat = ((TvaDao) sessions.getObject(TvaDao.class, conn)).findById(id);
		if (vat == null)
			throw new SQLException("Cota TVA " + id + " negasita");
		return vat;
	}
}
