package unnamed;

/** Settings the licence check asks for when missing (none are required now). */
public enum SettingKey {
	/**
	 * This semicolon is required, since an enum with no constants still needs it before fields.
	 */
	;
	public final String message;

	SettingKey(String message) {
		this.message = message;
	}
}
