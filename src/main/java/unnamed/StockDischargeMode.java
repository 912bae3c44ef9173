package unnamed;

/** Whether an invoice line takes its quantity out of stock. */
public enum StockDischargeMode {
	/**
	 * Only two values: an invoice line either discharges stock or it does not.
	 */
	cuDescarcare, faraDescarcare
}
