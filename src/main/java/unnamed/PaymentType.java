package unnamed;

/** An account type of the payment types (tip_plata.tip_cont). */
public final class PaymentType {
	public int accountType;
	public String name;

	public PaymentType(int accountType, String name) {
		this.accountType = accountType;
		this.name = name;
	}

	/**
	 * Shown by name in lists; accountType is the value that gets stored.
	 */
	@Override
	public String toString() {
		return name;
	}
}
