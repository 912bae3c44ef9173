package unnamed;

/** A report criterion naming one row by id. */
public final class TableFilter {
	public int id;
	public String name;

	public TableFilter(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Shows only the name, so the id never appears in the text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
