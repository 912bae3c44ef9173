package unnamed;

/** Shows the licence loader's messages (message, title). */
public interface MessageHandler {
	void showError(String message, String title);

	/**
	 * This is kept apart from showError for errors the loader reports as fatal.
	 */
	void showFatalError(String message, String title);
}
