package unnamed;

/** Told how a licence request went. */
public interface LicenseCallback2 {
	/**
	 * submitRequest calls only this method, passing the refusal text.
	 */
	void logWarning(String message);

	void reset();

	void setDuration(long duration);

	void openLinkManually(String url);
}
