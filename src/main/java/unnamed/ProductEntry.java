package unnamed;

/** A sold product with its finished stock (stockId) or recipe (recipeId) and price. */
public final class ProductEntry {
	public int productId;
	/**
	 * stockId is for a finished product, recipeId for one made from a recipe.
	 */
	public int stockId;
	public int recipeId;
	public double price;
	public String internalCode;
	public String label;
	public boolean toPrint;
	public String barcodes;
	public int categoryId;
}
