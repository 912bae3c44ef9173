/*
 * Singleton data access for currency rows, built on a shared DbSessionManager. Each public
 * operation gets a ValuteImpl holding prepared statements for the session's connection and runs
 * them. It then commits or rolls back, and releases the session in finally. Reads log an
 * SQLException and return an empty vector or null; writes log it and roll back. queryById and
 * queryByStockId leave commit and release to the caller, and findById and findByStockId wrap them
 * with both.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.valute.ValuteImpl;
import ro.prinezo.utils.noarch.Logger;

public final class ValuteDao extends BaseDao {
	private static ValuteDao instance = null;

	/**
	 * One session manager shared by every call on this instance and by callers that use the field
	 * directly, such as the insert in the add listener.
	 */
	DbSessionManager sessionManager = DbSessionManager.getInstance(); 

	public static synchronized ValuteDao getInstance() {
		if (instance == null) {
			instance = new ValuteDao();
		}
		return instance;
	}
	
	// retries until the session manager hands out a ValuteImpl for the current connection
	final synchronized ValuteImpl getValuteImpl() {
		ValuteImpl impl = null;
		
		DbConnection dbconn = sessionManager.getConnection();
		
		// Loops until getObject returns an impl. When none exists for this connection,
		// createObject is asked for one and the lookup repeats.
		while (impl == null) {
			impl = (ValuteImpl) sessionManager.getObject(ValuteImpl.class, dbconn);
			if (impl == null) {
				sessionManager.createObject(ValuteImpl.class.getName(), dbconn);
			}
		}
		
		return impl;
 	}
	
	public final Vector<Valute> getAll() {
		try {
			ValuteImpl impl = getValuteImpl();
			
			Vector<Valute> result = new Vector();
			ResultSet rs = impl.selectAllStatement.executeQuery();
			while (rs.next()) {
				result.add(ValuteImpl.fromResultSet(rs));
			}
			
			return result;
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			// A failed query yields an empty vector rather than null, so callers can iterate the
			// result directly.
			return new Vector<Valute>();
		} finally {
			// Commit runs in finally even for a read, ending the session's transaction before
			// release hands the session back.
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
			sessionManager.release();
		}
	}

	public final Valute findById(int id) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return queryById(id);
		} catch (SQLException ex) {
			Logger.logException(this, ex);
		} finally {
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
			sessionManager.release();
		}
		return null;
	}
	
	public final Valute queryById(int id) {
		ValuteImpl impl = getValuteImpl();
		Valute result = impl.loadById(id);
		return result;
	}
	
	public final Valute findByStockId(int stockId) {
		try {
			return queryByStockId(stockId);
		} catch (SQLException ex) {
			Logger.logException(this, ex);
		} finally {
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
			sessionManager.release();
		}
		return null;
	}

	/**
	 * Tries the currency tied to the stock's nomenclature first; only when that is
	 * Valute.NO_ID does it fall back to the currency of the stock's document type.
	 */
	public final Valute queryByStockId(int stockId) throws SQLException {
		
		int nomId = StockLogic.getInstance().getNomenclatureId(stockId);
		
		Integer valId = StockLogic.getInstance().getValutaId(nomId);
		
		// Only the NO_ID sentinel triggers the fallback; any other id is looked up directly.
		if(valId.intValue() == Valute.NO_ID) {
			Integer tipDocId = DataEventHub.getInstance().getTipDocId(stockId);
			valId = DataEventHub.getInstance().getValutaIdForTipDoc(tipDocId);
		}
		
		return queryById(valId);
	}

	public final void save(Valute valute) {
		try {
			ValuteImpl impl = getValuteImpl();
			// Update parameters are name, enabled as 1 or 0, rate, and then the id of the row to
			// change.
			impl.updateStatement.setString(1, valute.name);
			impl.updateStatement.setInt(2, valute.enabled ? 1 : 0);
			impl.updateStatement.setDouble(3, valute.amount);
			impl.updateStatement.setInt(4, valute.id);
			impl.updateStatement.executeUpdate();
			DataEventHub.getInstance().notifyListeners(456);
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			try {
				sessionManager.rollback();
			} catch (SQLException ex2) {
				Logger.logException(this, ex2);
			}
		} finally {
			sessionManager.release();
		}
	}

	public final void deleteAll(Vector<Valute> list) {
		try {
			// One delete statement runs per element. An SQLException stops the loop, and the
			// deletes already run are rolled back.
			for (Valute ord : list) {
				ValuteImpl impl = getValuteImpl();
				impl.deleteStatement.setInt(1, ord.id);
				impl.deleteStatement.execute();
			}
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			try {
				sessionManager.rollback();
			} catch (SQLException ex2) {
				Logger.logException(this, ex2);
			}
		} finally {
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
			sessionManager.release();
		}
	}

	public final Valute findFirst() {
		try {
			ValuteImpl impl = getValuteImpl();
			ResultSet rs = impl.selectFirstStatement.executeQuery();
			// Only the first row of selectFirstStatement is read; an empty result gives null.
			if (rs.next()) {
				return ValuteImpl.fromResultSet(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			return null;
		} finally {
			try {
				sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(this, ex);
			}
			sessionManager.release();
		}
	}
	
}
