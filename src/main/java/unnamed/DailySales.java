package unnamed;

import java.util.Vector;

/** Sales of one day: total and the total of each category, in query order. */
public final class DailySales {
	public String day;
	public double total;
	/**
	 * Index i holds the total of the i-th category in query order.
	 */
	public Vector<Double> categoryTotals = new Vector<Double>();
}
