package unnamed;

/** Key of the pgcrypto calls on stored documents; set by the "dbcrypt.key" system property. */
public final class DbCrypt {
	/**
	 * The system property overrides the built-in default.
	 */
	public static String cryptKey = System.getProperty("dbcrypt.key", "ixsanix-documente");

	private DbCrypt() {
	}
}
