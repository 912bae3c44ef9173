/*
 * Immutable payment of an order by one payment type, holding its amount, ECR mapping, label,
 * comment, currency id and currency amount.
 */
package unnamed;

/** A payment of an order (rest_incasari row) by payment type. */
public class PaymentEntry {
	public final int paymentTypeId;
	public final double amount;
	public final String ecrMapping, label, comment;
	public final int currencyId;
	public final double currencyAmount;

	public PaymentEntry(int paymentTypeId, double amount, String ecrMapping, String label, String comment, int currencyId,
			double currencyAmount) {
		this.paymentTypeId = paymentTypeId;
		this.amount = amount;
		this.ecrMapping = ecrMapping;
		this.label = label;
		this.comment = comment;
		this.currencyId = currencyId;
		this.currencyAmount = currencyAmount;
	}
}
