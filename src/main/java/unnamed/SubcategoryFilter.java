package unnamed;

/** A subcategory as report criterion, with the VAT row its products use. */
public final class SubcategoryFilter {
	public int id;
	public String name;
	public int vatId;

	public SubcategoryFilter(int id, String name, int vatId) {
		this.id = id;
		this.name = name;
		this.vatId = vatId;
	}

	@Override
	public String toString() {
		// Combo boxes and lists show the subcategory by its name.
		return name;
	}
}
