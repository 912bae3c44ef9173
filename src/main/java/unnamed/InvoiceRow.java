package unnamed;

import java.util.Date;

/** One line of an invoice, with its amounts as computed by the invoicing screen. */
public class InvoiceRow {
	public String name;
	public String unit;
	public Date date;
	public Double quantity;
	public Double unitPrice;
	public Double discount;
	public Double unitPriceWithVat;
	public Double vatAmount;
	public Double total;
	public Double vatRate;
	public Double totalWithVat;
	public Double totalVat;

	/** Line total without VAT, rounded as money. */
	public Double getTotal() {
		// Null stays null rather than 0. Only total is rounded; the other amounts are kept as
		// given.
		return total == null ? null : AppInfo.roundAmount(total);
	}
}
