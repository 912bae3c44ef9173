package unnamed;

import java.sql.Timestamp;

/**
 * One sold line of the order report; the first line of a waiter/table/time group carries the
 * header, waiter, details, time and the group total.
 */
public final class OrderItemReport {
	public String header;
	public String waiterName;
	public int waiterId;
	public String details;
	public Timestamp time;
	/**
	 * Read it from the group's first line; the later lines of the same group do not carry it.
	 */
	public double groupTotal;
	public int productId;
	public String productName;
	public double quantity;
	public double amount;
	public double discountAmount;
	public int orderId;
	public String externalId;
	public String humanOrderId;
	public int tableId;
	public int clientId;
	public String preparationMode;
	public boolean fiscal;
	public String locationName;
}
