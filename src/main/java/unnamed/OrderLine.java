package unnamed;

/** One line of an order (a sales row): product, quantity, unit price charged, original price and discount per unit. */
public class OrderLine {
	/**
	 * orderId, promotionId and unitId start at -1 until set.
	 */
	public int orderId = -1, productId, promotionId = -1, unitId = -1, flag;
	public double quantity, price, originalPrice, discount, vatRate;
	public String preparation, comment, code = "", codePrefix = "", unit = "";
	public long time;

	/**
	 * The charged price already includes the discount, so 2 × 4.50 gives 9.00.
	 */
	public double getTotal() {
		return price * quantity;
	}
}
