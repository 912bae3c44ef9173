package ro.ixsanix.utils.db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import unnamed.DatabaseConnections;
import unnamed.DbConnection;
import unnamed.DbConnectionConfig;

/** Test database: the local PostgreSQL with the program's schema applied. */
public final class PgTestDb {
	/**
	 * The schema is applied once per JVM; access is guarded by the synchronized open().
	 */
	private static boolean applied;

	private PgTestDb() {
	}

	public static void configure() {
		DbConnectionConfig config = new DbConnectionConfig();
		config.url = "jdbc:postgresql://127.0.0.1:5432/test";
		config.user = "postgres";
		config.password = "";
		DatabaseConnections.configure(config);
	}

	/** A new connection (manual commit) after the schema was applied once. */
	public static synchronized DbConnection open() throws Exception {
		configure();
		DbConnection conn = DatabaseConnections.open();
		// If the schema fails, the connection rolls back and applied stays false, so the next open
		// tries again.
		if (!applied) {
			try (InputStream in = PgTestDb.class.getResourceAsStream("/db/schema.sql"); Statement st = conn.createStatement()) {
				// The whole schema file is sent as one statement string.
				st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				conn.commit();
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			}
			applied = true;
		}
		return conn;
	}

	/** The first column of the first row of a query, null when there is no row. */
	public static String value(String sql) throws Exception {
		try (DbConnection c = open(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			String v = rs.next() ? rs.getString(1) : null;
			// The commit ends the read transaction of this short-lived connection.
			c.commit();
			return v;
		}
	}

	/** Runs an insert on st and returns the new row's id. */
	public static int insertId(Statement st, String insert) throws SQLException {
		// The insert must not have its own returning clause. For a multi-row insert, only the
		// first id is returned.
		try (ResultSet rs = st.executeQuery(insert + " returning id")) {
			rs.next();
			return rs.getInt(1);
		}
	}
}
