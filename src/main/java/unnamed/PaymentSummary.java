package unnamed;

/** Total cashed with one payment mode. */
public final class PaymentSummary {
	public String paymentMode;
	public double amount;
	/**
	 * Whether this payment mode counts as a payment document.
	 */
	public boolean paymentDocument;
}
