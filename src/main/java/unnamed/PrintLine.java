package unnamed;

/** One sold line of a receipt or delivery note. */
public class PrintLine {
	public String name;
	public double quantity;
	public double price;
	// VAT group of the fiscal printer (1 = A ...)
	public int vatGroup = 1;

	public PrintLine(String name, double quantity, double price) {
		this.name = name;
		this.quantity = quantity;
		this.price = price;
	}

	/**
	 * Rounded by AppInfo.roundAmount; e.g. 3 x 2.50 is 7.50 before rounding.
	 */
	public double getTotal() {
		return AppInfo.roundAmount(quantity * price);
	}
}
