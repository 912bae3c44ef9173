package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import ro.prinezo.utils.noarch.Logger;

/**
 * Entries and exits at the gates (table access_log). Entries are written in the thread's
 * transaction, which the caller commits; exits commit on their own.
 */
public final class AccessLogStore {
	/**
	 * Created lazily by the synchronized getInstance.
	 */
	private static AccessLogStore instance;

	public static synchronized AccessLogStore getInstance() {
		if (instance == null)
			instance = new AccessLogStore();
		return instance;
	}

	/**
	 * Not committed here. The row joins the thread's transaction, and the caller commits it.
	 */
	public void recordAccess(int idUser, String details) throws SQLException {
		insert(idUser, null, "IN", details);
	}

	void recordClientAccess(int idClient, String details) throws SQLException {
		insert(null, idClient, "IN", details);
	}

	/** Time of the client's last entry, or null. */
	public Timestamp lastCheckin(int idClient) throws SQLException {
		// Only entries (IN rows) count. With no rows, max gives a single null, so the result is
		// null.
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"select max(date) from access_log where id_client = ? and direction = 'IN'")) {
			ps.setInt(1, idClient);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getTimestamp(1) : null;
			}
		}
	}

	public void recordExit(int idUser) {
		exit(idUser, null);
	}

	public void recordClientExit(int idClient) {
		exit(null, idClient);
	}

	// An exit is never refused: a failure to record it is only logged.
	private void exit(Integer idUser, Integer idClient) {
		DbSessionManager session = DbSessionManager.getInstance();
		try {
			insert(idUser, idClient, "OUT", "");
			session.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			session.release();
		}
	}

	private void insert(Integer idUser, Integer idClient, String direction, String details) throws SQLException {
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"insert into access_log (id_user, id_client, direction, date, details) values (?, ?, ?, ?, ?)")) {
			// Callers here set exactly one of the two ids; the other is passed as null.
			ps.setObject(1, idUser);
			ps.setObject(2, idClient);
			ps.setString(3, direction);
			// The time comes from this machine's clock, not the database's.
			ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
			ps.setString(5, details);
			ps.executeUpdate();
		}
	}
}
