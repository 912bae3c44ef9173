package unnamed;

/** One recipe product of a production (fabricare_items). */
public final class ProductionItem {
	/**
	 * The production (fabricare) this line belongs to.
	 */
	public int fabricareId;
	public int recipeProductId;
	public String productName;
	public double quantity;
}
