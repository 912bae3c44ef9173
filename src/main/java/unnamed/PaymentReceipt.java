package unnamed;

/** A payment receipt (chitanta) printed as text on a receipt printer. */
public class PaymentReceipt {
	public String numar;
	public String data;
	public String client;
	/**
	 * Only suma is numeric; the other fields are plain text.
	 */
	public double suma;
	public String explicatii;
}
