package unnamed;

/** An option used by a menu. */
public final class OptionRef {
	public int optionId;
	public String optionName;

	/**
	 * Shown by name; optionId is what identifies the option.
	 */
	@Override
	public String toString() {
		return optionName;
	}
}
