package unnamed;

/** A row of optiuni_produse with its labels; ids read -1 and labels "-" where unset. */
public final class MenuOptionItem {
	public int id;
	public String optionName;
	/**
	 * subcategoryId and productId read -1 when unset, and their labels then read "-".
	 */
	public int subcategoryId;
	public String subcategoryLabel;
	public int productId;
	public String productLabel;
	public double price;
	public double quantity;
}
