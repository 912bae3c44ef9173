package unnamed;

/** A text a licence request shows (application name, version). */
public interface TextProvider {
	/**
	 * Each implementation supplies a single text, such as the application name.
	 */
	String getTitle();
}
