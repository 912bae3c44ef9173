package unnamed;

// A range of whole numbers; a null end is open.
public class IntRange {
	/**
	 * Neither bound is checked against the other, so min may exceed max.
	 */
	public Integer min;
	public Integer max;
}
