package unnamed;

/** One tyre of a fisa (hotel_anvelope_items). */
public final class TyreItem {
	public String modelCode, dot, notes, rimDetails;
	/**
	 * Sizes and wear read as 0 when their columns are NULL.
	 */
	public double width, height, diameter, wear;
	public boolean hasRim;
}
