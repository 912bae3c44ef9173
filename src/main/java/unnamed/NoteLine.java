package unnamed;

/** One line of a kitchen/bar note: product, quantity and its options/remarks. */
public class NoteLine {
	public String name;
	public double quantity;
	/**
	 * The options and remarks of the line, held as one text.
	 */
	public String details;

	public NoteLine(String name, double quantity, String details) {
		this.name = name;
		this.quantity = quantity;
		this.details = details;
	}
}
