package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Named values with a deadline (table terminal_keys), written in the thread's transaction: a
 * production terminal marks a user's items as taken until the deadline.
 */
public final class KeyService {
	private static KeyService instance;

	public static synchronized KeyService getInstance() {
		if (instance == null)
			instance = new KeyService();
		return instance;
	}

	public void setKey(String name, String value, long validUntilMillis) throws SQLException {
		// The thread's transaction connection is used and left open. Only the statement is closed
		// here.
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"insert into terminal_keys (name, value, valid_until) values (?, ?, ?)"
						+ " on conflict (name) do update set value = excluded.value, valid_until = excluded.valid_until")) {
			ps.setString(1, name);
			ps.setString(2, value);
			ps.setTimestamp(3, new Timestamp(validUntilMillis));
			ps.executeUpdate();
		}
	}
}
