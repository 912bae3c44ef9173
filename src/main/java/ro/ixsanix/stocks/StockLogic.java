package ro.ixsanix.stocks;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.BaseDao;
import unnamed.DbConnection;
import unnamed.DbSessionManager;
import unnamed.Valute;

/** Stock rules shared by the modules: command types, stock lookups; stock changes are announced (BaseDao). */
public final class StockLogic extends BaseDao {

	/** Type of a stock command (documente.comanda_type). */
	public enum COMANDA_TYPE {
		EFECTUAT(1);

		private final int idTip;

		COMANDA_TYPE(int idTip) {
			this.idTip = idTip;
		}

		public int getIdTip() {
			return idTip;
		}
	}

	private static StockLogic instance;

	public static synchronized StockLogic getInstance() {
		if (instance == null)
			instance = new StockLogic();
		return instance;
	}

	/** The type with this id; null for an unknown or unset (0) id. */
	public COMANDA_TYPE getComandaType(Integer idTip) {
		if (idTip != null)
			for (COMANDA_TYPE type : COMANDA_TYPE.values())
				if (type.getIdTip() == idTip.intValue())
					return type;
		return null;
	}

	/** Nomenclature article of a stock; -1 when the stock is unknown or has none. */
	public int getNomenclatureId(int stockId) throws SQLException {
		// No row and a NULL column both come back as null, mapped here to -1.
		Integer id = queryInt("select id_nomenclator from stocks where id = ?", stockId);
		return id == null ? -1 : id;
	}

	/** Currency of a nomenclature article; Valute.NO_ID when it has none. */
	public Integer getValutaId(int nomenclatureId) throws SQLException {
		Integer id = queryInt("select id_valuta from nomenclator where id = ?", nomenclatureId);
		return id == null ? Valute.NO_ID : id;
	}

	/**
	 * Returns null both when no row matches and when the first column is NULL.
	 */
	private Integer queryInt(String sql, int param) throws SQLException {
		DbSessionManager session = DbSessionManager.getInstance();
		DbConnection conn = session.getConnection();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setInt(1, param);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					int value = rs.getInt(1);
					// getInt gives 0 for NULL, so wasNull is what tells a NULL from a real 0.
					return rs.wasNull() ? null : value;
				}
				return null;
			}
		} finally {
			// The session is released even when the query throws.
			session.release();
		}
	}
}
