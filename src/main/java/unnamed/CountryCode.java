package unnamed;

// The countries whose resources the program keeps.
public enum CountryCode {
	/**
	 * Reordering changes ordinal() and the order of values().
	 */
	EN, CN, RO
}
