package unnamed;

/** Size and DOT of the last tyre stored under a code. */
public final class TyreSummary {
	/**
	 * Taken from a single tyre row; NULL sizes read as 0.
	 */
	public double width, height, diameter;
	public String dot;
}
