/*
 * Reads users from table users and their logged actions from user_log, opening a connection for
 * each call and committing after the read. The single-user lookups take the first row of the
 * shared select helper, which maps each row to an Operator, while the list methods return every
 * row. Any SQLException is only logged, so the caller then gets the rows read before it, usually
 * an empty Vector or null.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/** Looks users up in table users and their actions in user_log, each on a connection of its own. */
public final class OperatorService {
	private static OperatorService instance;
	private static final String COLUMNS = "select id, name, email, terminal_key from users";

	private OperatorService() {
	}

	public static synchronized OperatorService getInstance() {
		if (instance == null)
			instance = new OperatorService();
		return instance;
	}

	public Operator getOperator(int id) {
		Vector<Operator> found = select(COLUMNS + " where id = ?", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The user whose card code this is, or null. */
	public Operator findOperator(String cardCode) {
		Vector<Operator> found = select(COLUMNS + " where card_code = ?", cardCode);
		return found.isEmpty() ? null : found.get(0);
	}

	public Operator findByEmail(String email) {
		// Applying lower() to both sides makes the match ignore case, so two spellings of one
		// email that differ only in letter case find the same user.
		Vector<Operator> found = select(COLUMNS + " where lower(email) = lower(?)", email);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The user with this name and password, or null. */
	public Operator authenticate(String name, String password) {
		// crypt(?, password) hashes the given password with the stored hash as its salt, so the
		// row matches only when the result equals that stored hash; a wrong name or password gives
		// null.
		Vector<Operator> found = select(COLUMNS + " where name = ? and password = crypt(?, password)", name, password);
		return found.isEmpty() ? null : found.get(0);
	}

	public Vector getUsers(String group) {
		return select(COLUMNS + " where user_group = ? order by name", group);
	}

	public Vector getOperators() {
		return select(COLUMNS + " order by name");
	}

	/**
	 * The logged actions (date, user, operation, details) matching the criteria: its Date values
	 * bound the period, an Operator value and a String value (operation) narrow it.
	 */
	public Vector query(Hashtable criteria) {
		// Every Date value widens the period: the earliest becomes from and the latest becomes to.
		// Dates of 1 and 5 March give that span whatever the Hashtable order, and a single date
		// gives from equal to to.
		Date from = null, to = null;
		Operator operator = null;
		String operation = null;
		for (Object value : criteria.values()) {
			if (value instanceof Date) {
				Date d = (Date) value;
				if (from == null || d.before(from))
					from = d;
				if (to == null || d.after(to))
					to = d;
			} else if (value instanceof Operator)
				operator = (Operator) value;
			else if (value instanceof String)
				operation = (String) value;
		}
		// Each criterion is bound twice. The first copy is the null test (or -1 for the user),
		// which turns that filter off, and the casts give a null parameter a type. The left join
		// keeps actions whose id_user has no users row, with a null name.
		String sql = "select user_log.date, users.name, user_log.operation, user_log.details from user_log"
				+ " left join users on user_log.id_user = users.id"
				+ " where (?::timestamp is null or user_log.date >= ?) and (?::timestamp is null or user_log.date <= ?)"
				+ " and (? = -1 or user_log.id_user = ?) and (?::text is null or user_log.operation = ?) order by user_log.date";
		Timestamp t1 = from == null ? null : new Timestamp(from.getTime()), t2 = to == null ? null : new Timestamp(to.getTime());
		int id = operator == null ? -1 : operator.id;
		Vector result = new Vector();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			Object[] params = { t1, t1, t2, t2, id, id, operation, operation };
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Vector row = new Vector();
					row.add(rs.getTimestamp(1));
					row.add(rs.getString(2));
					row.add(rs.getString(3));
					row.add(rs.getString(4));
					result.add(row);
				}
			}
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	/**
	 * Values are bound to the ? marks in the order given, so params must follow the placeholders
	 * of sql.
	 */
	private Vector<Operator> select(String sql, Object... params) {
		Vector<Operator> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Operator o = new Operator();
					o.id = rs.getInt("id");
					o.name = rs.getString("name");
					o.email = rs.getString("email");
					o.key = rs.getString("terminal_key");
					result.add(o);
				}
			}
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}
}
