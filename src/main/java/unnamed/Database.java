package unnamed;

import java.sql.SQLException;

/**
 * The kiosk's database session: open() begins the calling thread's transaction, which then ends
 * in commit or rollback and close; reset drops a connection that failed.
 */
public final class Database {

	public static void open() throws SQLException {
		try {
			DbSessionManager.getInstance().getConnection();
		} catch (IllegalStateException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	public void commit() throws SQLException {
		DbSessionManager.getInstance().commit();
	}

	public void rollback() throws SQLException {
		DbSessionManager.getInstance().rollback();
	}

	// Closes the thread's connection, so the pool does not hand it out again.
	public void reset() {
		try {
			// A closed connection fails the pool's isClosed check and is replaced when it is next
			// taken.
			DbSessionManager.getInstance().getConnection().close();
		} catch (SQLException | IllegalStateException e) {
			// already gone
		}
	}

	public void close() {
		DbSessionManager.getInstance().release();
	}
}
