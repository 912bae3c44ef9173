package unnamed;

/**
 * The settings read as fields (addresses, printing), loaded once from the settings table (AppConfig)
 * under the field names.
 */
public final class AppConfigFields {
	private static AppConfigFields instance;

	public String baseUrl, apiUrl, supportEmail, contactEmail, adminEmail;
	// host=port of the legal-entity check peer; null when not set
	public String serverAddress;
	public String linePrefix, printerMapping, defaultSupplierAddress;
	public int decimalPlaces;

	/**
	 * Each read opens its own transaction. Nothing here rebuilds the instance, so settings changed
	 * later are not picked up.
	 */
	private AppConfigFields() {
		AppConfig c = AppConfig.getInstance();
		baseUrl = c.getString("baseUrl");
		apiUrl = c.getString("apiUrl");
		supportEmail = c.getString("supportEmail");
		contactEmail = c.getString("contactEmail");
		adminEmail = c.getString("adminEmail");
		serverAddress = c.getString("serverAddress");
		// An empty setting becomes null, so callers test for null only.
		if (serverAddress.isEmpty())
			serverAddress = null;
		linePrefix = c.getString("linePrefix");
		printerMapping = c.getString("printerMapping");
		defaultSupplierAddress = c.getString("defaultSupplierAddress");
		// A missing setting gives 2. A setting that is present but not a number gives 0, through
		// getInt.
		decimalPlaces = c.getString("decimalPlaces").isEmpty() ? 2 : c.getInt("decimalPlaces");
	}

	public static synchronized AppConfigFields getInstance() {
		if (instance == null)
			instance = new AppConfigFields();
		return instance;
	}
}
