package unnamed;

/**
 * A DAO that prepares its statements on the connection it was given; called again after the
 * connection is renewed.
 */
public interface ClDao {
	/**
	 * Runs again for each renewed connection, so it must rebuild every statement it holds.
	 */
	void buildPreparedStatements();
}
