package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.io.Serializable;

/** A fiscal receipt already printed for an order (the order then counts as fiscal). */
public class FiscalReceiptInfo implements Serializable {
	private String number;
	/**
	 * Kept as the text received, not parsed into a date.
	 */
	private String date;
}
