/*
 * Mutable record of one payment: its amount, amount before change, mapping, type label, reference
 * and status.
 */
package unnamed;

/**
 * Stores the details of a payment.
 */
public final class PaymentRecord {
	public int id;
	public double amount;
	public double amountBeforeChange;
	public String ecrMapping;
	public String type;
	public String reference;
	public int status = 0;
	
	/**
	 * The label parameter is stored in type, and cashAmount is stored in amountBeforeChange.
	 */
	public PaymentRecord(int id, double amount, String ecrMapping, String label, String reference, int status, double cashAmount) {
		this.id = id;
		this.amount = amount;
		this.amountBeforeChange = cashAmount;
		this.ecrMapping = ecrMapping;
		this.type = label;
		this.reference = reference;
		this.status = status;		
	}
	
	/**
	 * Lists type, mapping, amount and amountBeforeChange only; id, reference and status are left
	 * out.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("nume tip plata : ").append(type).append(" ");
		sb.append("ecrMapping : ").append(ecrMapping).append(" ");
		sb.append("suma : ").append(amount).append(" ");
		sb.append("sumaInainteRest : ").append(amountBeforeChange);
		return sb.toString();
	}
}
