package unnamed;

/** A product option (optiuni). */
public final class OptionItem {
	public int id;
	public String label;

	/**
	 * Lists and combo boxes show the option by its label.
	 */
	@Override
	public String toString() {
		return label;
	}
}
