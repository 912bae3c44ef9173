package unnamed;

/** Codes the program logs and keeps accounts under. */
public final class CurrencyCodes {
	// currencies a kiosk card may hold besides its "public" account
	public static final String[] codes = { "RON", "EUR" };
	// application code the licence log is kept under
	public static final String appCode = "restaurant";
	public static final String category = "errors";

	/**
	 * Constants only; never instantiated.
	 */
	private CurrencyCodes() {
	}
}
