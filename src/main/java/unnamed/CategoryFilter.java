package unnamed;

/** A report criterion naming one row by id. */
public final class CategoryFilter {
	public int id;
	public String name;

	public CategoryFilter(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Swing lists and combos show items through toString, so they show the name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
