package unnamed;

import java.util.Vector;

/** An invoice printed as text on a receipt printer. */
public class FlexibleInvoice {
	public String serie;
	public String numar;
	public String data;
	public String furnizor;
	public String client;
	public String cui;
	public Vector<InvoiceRow> rows = new Vector<>();

	public double getTotal() {
		double t = 0;
		for (InvoiceRow r : rows)
			t += r.totalWithVat == null ? 0 : r.totalWithVat;
		// Rounded once, after the sum, not per row.
		return AppInfo.roundAmount(t);
	}
}
