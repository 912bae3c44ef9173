package unnamed;

/** A labelled value of a report, with an optional note. */
public class ReportCell {
	public String label;
	public Number value;
	/**
	 * Optional, so null when absent; like the other fields it starts null.
	 */
	public String note;
}
