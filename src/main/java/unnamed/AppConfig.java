package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

/**
 * Settings kept in the database, table settings (name, value). Plain reads and writes run in a
 * transaction of their own; setValueInTransaction joins the caller's DbSessionManager transaction.
 */
public final class AppConfig {
	private static AppConfig instance;

	private AppConfig() {
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

	/** The stored value, or defaultValue when the setting is missing. */
	public String getValue(String key, String defaultValue) throws SQLException {
		// Uses a connection of its own. It commits even after a read, so the transaction is ended
		// before the connection closes.
		try (DbConnection conn = DatabaseConnections.open()) {
			String value = read(conn, key);
			conn.commit();
			return value == null ? defaultValue : value;
		}
	}

	public String getString(String key) {
		try {
			// A database error is logged and then reads as "", the same as a missing setting.
			return getValue(key, "");
		} catch (SQLException e) {
			Logger.logException(this, e);
			return "";
		}
	}

	// 0 when missing or not a number
	public int getInt(String key) {
		// Surrounding spaces are trimmed, e.g. " 12 " gives 12. "12a" logs an error and gives 0.
		String value = getString(key).trim();
		try {
			return value.isEmpty() ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			Logger.logError(this, "Setting " + key + " is not a number: " + value);
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		String value = getString(key).trim();
		// Only "true" in any case, or "1", counts; "yes" is false.
		return value.equalsIgnoreCase("true") || value.equals("1");
	}

	/** Stores value, creating the setting when missing. */
	public void setValue(String key, String value) {
		write(key, value, true);
	}

	/** Creates the setting with value; an existing one is overwritten only when overwrite is set. */
	public void initValue(String key, String value, boolean overwrite) {
		write(key, value, overwrite);
	}

	/** Creates the setting when missing, leaving an existing value. */
	public void createValue(String key, String value) {
		write(key, value, false);
	}

	/** Stores value on the calling thread's DbSessionManager transaction, without committing. */
	public void setValueInTransaction(String key, String value) throws SQLException {
		// No commit here. The caller's transaction commits or rolls back the value.
		store(DbSessionManager.getInstance().getConnection(), key, value, true);
	}

	/**
	 * Errors are rolled back and logged, never thrown, so the caller cannot tell whether the value
	 * was stored.
	 */
	private void write(String key, String value, boolean overwrite) {
		try (DbConnection conn = DatabaseConnections.open()) {
			try {
				store(conn, key, value, overwrite);
				conn.commit();
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
	}

	private static String read(DbConnection conn, String key) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select value from settings where name = ?")) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private static void store(DbConnection conn, String key, String value, boolean overwrite) throws SQLException {
		// ON CONFLICT (name) needs a unique key on settings.name.
		String sql = overwrite
				? "insert into settings (name, value) values (?, ?) on conflict (name) do update set value = excluded.value"
				: "insert into settings (name, value) values (?, ?) on conflict (name) do nothing";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, key);
			ps.setString(2, value);
			ps.executeUpdate();
		}
	}
}
