package unnamed;

import java.util.List;

/**
 * Provides access to the list of available 
 * types of payment.
 */
public interface PaymentTypeProvider {
	/**
	 * Elements are PaymentFilter objects, which compare equal by id and label only.
	 */
	public List<PaymentFilter> getPaymentTypes();
}
