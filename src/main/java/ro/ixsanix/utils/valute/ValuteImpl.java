/*
 * Holds the SQL statements for the valute table and maps its rows to Valute objects. All
 * statements are prepared on one DbConnection in the constructor and then reused. loadById binds
 * an id to the private select and reads at most one row through fromResultSet.
 */
package ro.ixsanix.utils.valute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.ClDao;
import unnamed.DbConnection;
import unnamed.Valute;

/** Statements of the currencies table (valute), prepared once per connection. */
public final class ValuteImpl implements ClDao {
	/**
	 * Every statement below is prepared on this connection by buildPreparedStatements.
	 */
	private final DbConnection connection;

	// parameters: name, active (1/0), rate
	public PreparedStatement insertStatement;
	/**
	 * No parameters; rows come in ascending id order.
	 */
	public PreparedStatement selectAllStatement;
	// parameters: name, active (1/0), rate, id
	public PreparedStatement updateStatement;
	/**
	 * One parameter, the id of the row to remove.
	 */
	public PreparedStatement deleteStatement;
	/**
	 * No parameters; yields only the row with the lowest id, or none on an empty table.
	 */
	public PreparedStatement selectFirstStatement;
	private PreparedStatement selectByIdStatement;

	public ValuteImpl(DbConnection connection) {
		this.connection = connection;
		// Preparing in the constructor means every statement field is set before the object is
		// returned.
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		insertStatement = connection.prepareStatement("insert into valute (nume, activa, curs) values (?, ?, ?)");
		selectAllStatement = connection.prepareStatement("select * from valute order by id");
		updateStatement = connection.prepareStatement("update valute set nume = ?, activa = ?, curs = ? where id = ?");
		deleteStatement = connection.prepareStatement("delete from valute where id = ?");
		selectFirstStatement = connection.prepareStatement("select * from valute order by id limit 1");
		selectByIdStatement = connection.prepareStatement("select * from valute where id = ?");
	}

	public static Valute fromResultSet(ResultSet rs) throws SQLException {
		// Only an activa value of exactly 1 maps to true; 0, 2 or any other number gives false.
		Valute valute = new Valute(rs.getString("nume"), rs.getInt("activa") == 1, rs.getDouble("curs"));
		valute.id = rs.getInt("id");
		return valute;
	}

	/** The currency with this id, null when there is none; SQL errors reach the caller unchecked. */
	public Valute loadById(int id) {
		try {
			// Setting the parameter replaces the id bound by the previous call on this shared
			// statement.
			selectByIdStatement.setInt(1, id);
			try (ResultSet rs = selectByIdStatement.executeQuery()) {
				// Only the first matching row is read; an empty result gives null.
				return rs.next() ? fromResultSet(rs) : null;
			}
		} catch (SQLException e) {
			// The RuntimeException type argument lets the compiler accept this without a throws
			// clause, and since the cast in rethrow is erased, the original SQLException
			// propagates unwrapped.
			throw ValuteImpl.<RuntimeException>rethrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
		// Unchecked cast: T is erased at run time, so nothing is converted or checked here.
		throw (T) thrown;
	}
}
