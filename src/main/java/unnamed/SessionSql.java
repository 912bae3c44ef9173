package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** Parameterised SQL on the calling thread's transaction (DbSessionManager). */
public final class SessionSql {
	private SessionSql() {
	}

	/** The rows of a select, each as an Object[] of its columns. */
	public static Vector<Object[]> rows(String sql, Object... params) throws SQLException {
		// Empty when the select returns no rows.
		Vector<Object[]> rows = new Vector<>();
		try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first column of the first row as int, or null when there is no row (or it is null). */
	public static Integer id(String sql, Object... params) throws SQLException {
		Vector<Object[]> rows = rows(sql, params);
		// Accepts any numeric first column and narrows it to int.
		return rows.isEmpty() || rows.get(0)[0] == null ? null : ((Number) rows.get(0)[0]).intValue();
	}

	/** Runs an insert and returns the new row's id. */
	public static int insert(String sql, Object... params) throws SQLException {
		// Relies on the database's RETURNING clause and an id column, so sql must not end with a
		// semicolon.
		return id(sql + " returning id", params);
	}

	public static int update(String sql, Object... params) throws SQLException {
		try (PreparedStatement st = prepare(sql, params)) {
			return st.executeUpdate();
		}
	}

	private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
		// The connection belongs to the session manager, so callers close only the statement.
		PreparedStatement st = DbSessionManager.getInstance().getConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			st.setObject(i + 1, params[i]);
		return st;
	}
}
