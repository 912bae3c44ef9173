package unnamed;

/** A product a barcode label is printed for. */
public class BarcodeItem {
	public String name;
	/**
	 * A plain double with no currency kept beside it.
	 */
	public double price;

	public BarcodeItem(String name, double price) {
		this.name = name;
		this.price = price;
	}
}
