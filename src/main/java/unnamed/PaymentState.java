package unnamed;

/**
 * Pairs a payment type with an amount and a flag.
 */
public final class PaymentState {
	/**
	 * amount is a boxed Double and may be null; flagged starts false.
	 */
	public PaymentFilter paymentType;
	public Double amount;
	public boolean flagged = false;
}
