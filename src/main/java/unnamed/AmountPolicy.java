/*
 * Declares eligibility, a numeric limit and an acceptance test for payment filters.
 */
package unnamed;

public interface AmountPolicy {
	public boolean isEligible();
	public double getLimit();
	public boolean accepts(PaymentFilter pt);
}
