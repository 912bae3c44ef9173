package unnamed;

import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.Logger;

/**
 * Hands each thread a connection from a small pool for one transaction (getConnection ... commit or
 * rollback ... release). The DAOs of a connection (classes with a DbConnection constructor) are
 * kept with it, so their prepared statements are built once per connection.
 */
public final class DbSessionManager {
	private static DbSessionManager instance;

	/**
	 * One connection per thread, held from getConnection until release.
	 */
	private final ThreadLocal<DbConnection> current = new ThreadLocal<>();
	private final Deque<DbConnection> idle = new ArrayDeque<>();
	/**
	 * Keyed by identity; a connection's DAOs are dropped with it in forget.
	 */
	private final Map<DbConnection, Map<Class<?>, Object>> objects = new IdentityHashMap<>();

	private DbSessionManager() {
	}

	public static synchronized DbSessionManager getInstance() {
		if (instance == null)
			instance = new DbSessionManager();
		return instance;
	}

	/** The connection of the calling thread, taken from the pool when it has none. */
	public DbConnection getConnection() {
		DbConnection conn = current.get();
		if (conn == null) {
			// Only taking from the pool is locked; checking and opening a connection happen
			// outside the lock.
			synchronized (this) {
				conn = idle.poll();
			}
			try {
				// A pooled connection is checked with a 2-second timeout before reuse; a dead one
				// is closed together with its DAOs.
				if (conn == null || conn.isClosed() || !conn.isValid(2)) {
					if (conn != null)
						forget(conn);
					conn = DatabaseConnections.open();
				}
			} catch (SQLException e) {
				throw new IllegalStateException("Cannot connect to the database: " + e.getMessage(), e);
			}
			current.set(conn);
		}
		return conn;
	}

	/** The DAO of the given class kept for conn, or null. */
	public synchronized Object getObject(Class<?> type, DbConnection conn) {
		Map<Class<?>, Object> kept = objects.get(conn);
		return kept == null ? null : kept.get(type);
	}

	/** Builds the DAO className(conn) and keeps it with conn. */
	public void createObject(String className, DbConnection conn) {
		try {
			Class<?> type = Class.forName(className);
			// Needs a public constructor taking a DbConnection; calling again replaces the DAO
			// kept for that class.
			Object dao = type.getConstructor(DbConnection.class).newInstance(conn);
			synchronized (this) {
				objects.computeIfAbsent(conn, c -> new HashMap<>()).put(type, dao);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + className, e);
		}
	}

	public void commit() throws SQLException {
		// This opens a connection for the thread if it has none.
		getConnection().commit();
	}

	public void rollback() throws SQLException {
		getConnection().rollback();
	}

	/** Ends the thread's transaction (an uncommitted one is rolled back) and returns the connection. */
	public void release() {
		DbConnection conn = current.get();
		if (conn == null)
			return;
		// Cleared first, so the thread gets a fresh connection next time even if the rollback
		// fails.
		current.remove();
		try {
			// Ends uncommitted work before another thread can take the connection.
			conn.rollback();
			synchronized (this) {
				// push puts it at the front, so it is the next one polled.
				idle.push(conn);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			forget(conn);
		}
	}

	private synchronized void forget(DbConnection conn) {
		objects.remove(conn);
		try {
			conn.close();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
	}
}
