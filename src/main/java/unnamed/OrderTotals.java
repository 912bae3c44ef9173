package unnamed;

/** Running totals of an order being built. */
public class OrderTotals {
	/**
	 * The object is mutable, so every holder sees the same running sum.
	 */
	public double total;
}
