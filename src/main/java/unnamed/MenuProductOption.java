package unnamed;

/** A plain row of optiuni_produse. */
public final class MenuProductOption {
	/**
	 * This row holds plain ids only; MenuOptionItem is the same row with labels.
	 */
	public int menuId;
	public int optionId;
	public int productId;
	public int subcategoryId;
	public double price;
	public double quantity;
}
