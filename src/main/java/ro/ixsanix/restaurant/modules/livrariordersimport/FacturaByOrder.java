package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.io.Serializable;

/** An invoice (or delivery note, aviz) made out for an order: series, number and customer. */
public class FacturaByOrder implements Serializable {
	private String serie;
	private int numar;
	/**
	 * True when the document is a delivery note (aviz) rather than an invoice.
	 */
	private boolean aviz;
	private CustomerInvoiceDetails customerInvoiceDetails;

	public String getSerie() {
		return serie;
	}

	public int getNumar() {
		return numar;
	}

	public boolean isAviz() {
		return aviz;
	}

	public CustomerInvoiceDetails getCustomerInvoiceDetails() {
		return customerInvoiceDetails;
	}
}
