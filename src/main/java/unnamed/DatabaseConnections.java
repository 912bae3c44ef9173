package unnamed;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;

/**
 * The one connection source: the DB settings JSON of the run folder (DbConnectionConfig). Every
 * connection of the program is opened here; the instance keeps the first one as the shared one.
 */
public final class DatabaseConnections {
	public static final String SETTINGS_FILE = "db_settings.json";
	// settings key holding the schema's major version
	public static final String MAJOR_VERSION_KEY = "db_major_version";

	/**
	 * Null until init or configure runs; getConfig always goes through init first.
	 */
	private static DbConnectionConfig config;
	private static DatabaseConnections instance;

	public Connection connection;

	private DatabaseConnections() {
	}

	/** Reads the settings file of the config folder once. */
	public static synchronized void init() {
		// Settings already read, or set by configure, are kept, so the file is read once.
		if (config != null)
			return;
		File file = new File(XmlLauncher.workDir, SETTINGS_FILE);
		try {
			// A read failure becomes an unchecked error, so callers without the settings stop
			// here.
			configure(AppInfo.readObject(file.getPath(), DbConnectionConfig.class));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read DB settings " + file.getAbsolutePath(), e);
		}
	}

	/** Uses the given settings from now on, dropping the shared connection. */
	public static synchronized void configure(DbConnectionConfig settings) {
		if (settings == null || settings.url == null)
			throw new IllegalStateException("DB settings without url");
		config = settings;
		// Dropping the shared connection makes the next getInstance connect with the new settings.
		if (instance != null && instance.connection != null) {
			try {
				instance.connection.close();
			} catch (SQLException e) {
				Logger.logException(DatabaseConnections.class, e);
			}
		}
		instance = null;
	}

	public static synchronized DbConnectionConfig getConfig() {
		init();
		return config;
	}

	/** A new connection from the settings, in manual-commit mode. */
	public static DbConnection open() throws SQLException {
		DbConnectionConfig c = getConfig();
		// A missing password is passed as an empty string.
		Connection conn = DriverManager.getConnection(c.url, c.user, c.password == null ? "" : c.password);
		// Manual commit: every user of the connection has to commit or roll back itself.
		conn.setAutoCommit(false);
		return DbConnection.wrap(conn);
	}

	public static synchronized DatabaseConnections getInstance() {
		if (instance == null) {
			DatabaseConnections created = new DatabaseConnections();
			try {
				created.connection = open();
				// a Derby database gets the app procedures its backup calls
				if (getConfig().url.startsWith("jdbc:derby:"))
					DerbyProcedures.install(created.connection);
			} catch (SQLException e) {
				throw new IllegalStateException("Cannot connect to " + getConfig().url + ": " + e.getMessage(), e);
			}
			// Stored only after connecting succeeds, so a failed attempt is retried on the next
			// call.
			instance = created;
		}
		return instance;
	}

	// what identifies the database this install uses
	public static String getInfo() {
		DbConnectionConfig c = getConfig();
		// For example, url jdbc:derby:db with user app gives "jdbc:derby:db;app".
		return c.url + ";" + c.user;
	}

	/** The schema's major version kept in settings, null when missing or not a number. */
	public static Integer getMajorVersion() {
		try {
			String value = AppConfig.getInstance().getValue(MAJOR_VERSION_KEY, null);
			// Trimmed, so " 3 " reads as 3.
			return value == null ? null : Integer.valueOf(value.trim());
		} catch (SQLException | NumberFormatException e) {
			Logger.logException(DatabaseConnections.class, e);
			return null;
		}
	}
}
