/*
 * Builds an e-Factura invoice as UBL XML text by plain string building. Callers fill the public
 * fields and the lines vector, then call toXml. It writes the header elements, the optional
 * contract, the supplier and customer parties and the optional payment means. Then come the tax
 * and monetary totals, computed from the lines by getNetTotal and getVatTotal, and one InvoiceLine
 * per line. The private helpers tag, el, amount and esc wrap values in elements, drop null values
 * and escape markup characters.
 */
package ro.prinezo.efactura.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

/** An e-Factura invoice, written as UBL 2.1 XML (CIUS-RO). */
public class Invoice {
	/** One invoiced line: name, unit code, quantity, net price and amount, VAT category and rate. */
	public static class Line {
		public String name, unitCode, vatCategory;
		/**
		 * netAmount is used as given and is not derived from quantity and price; vatRate is a
		 * percent, e.g. 19 for 19%.
		 */
		public double quantity, price, netAmount, vatRate;
	}

	public String id;
	public Date issueDate, dueDate;
	public String contract, paymentNote;
	// keys: name, cui, street, city, county, country
	public Map supplier, customer;
	public final Vector<Line> lines = new Vector<>();

	public double getNetTotal() {
		double t = 0;
		for (Line l : lines)
			t += l.netAmount;
		// The unrounded line amounts are summed and rounded once, so 10.004 + 10.004 gives 20.01,
		// not 20.00.
		return round(t);
	}

	public double getVatTotal() {
		double t = 0;
		for (Line l : lines)
			t += l.netAmount * l.vatRate / 100;
		return round(t);
	}

	static double round(double v) {
		// Math.round rounds the cents, e.g. 12.3456 becomes 1234.56, then 1235, then 12.35.
		return Math.round(v * 100) / 100.0;
	}

	public String toXml(String dateFormat) {
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<Invoice xmlns=\"urn:oasis:names:specification:ubl:schema:xsd:Invoice-2\""
				+ " xmlns:cac=\"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2\""
				+ " xmlns:cbc=\"urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2\">\n");
		el(sb, "cbc:CustomizationID", "urn:cen.eu:en16931:2017#compliant#urn:efactura.mfinante.ro:CIUS-RO:1.0.1");
		el(sb, "cbc:ID", id);
		el(sb, "cbc:IssueDate", issueDate == null ? null : df.format(issueDate));
		el(sb, "cbc:DueDate", dueDate == null ? null : df.format(dueDate));
		el(sb, "cbc:InvoiceTypeCode", "380");
		el(sb, "cbc:DocumentCurrencyCode", "RON");
		// An empty contract is treated like a missing one, so no empty reference element is
		// written.
		if (contract != null && !contract.isEmpty())
			sb.append("<cac:ContractDocumentReference>").append(tag("cbc:ID", contract)).append("</cac:ContractDocumentReference>\n");
		party(sb, "cac:AccountingSupplierParty", supplier);
		party(sb, "cac:AccountingCustomerParty", customer);
		if (paymentNote != null && !paymentNote.isEmpty())
			sb.append("<cac:PaymentMeans>").append(tag("cbc:PaymentMeansCode", "1")).append(tag("cbc:InstructionNote", paymentNote))
					.append("</cac:PaymentMeans>\n");
		// The totals are recomputed on each call, and the sums are rounded again because adding
		// two rounded doubles can leave noise, as 0.1 + 0.2 does.
		sb.append("<cac:TaxTotal>").append(amount("cbc:TaxAmount", getVatTotal())).append("</cac:TaxTotal>\n");
		sb.append("<cac:LegalMonetaryTotal>").append(amount("cbc:LineExtensionAmount", getNetTotal()))
				.append(amount("cbc:TaxExclusiveAmount", getNetTotal()))
				.append(amount("cbc:TaxInclusiveAmount", round(getNetTotal() + getVatTotal())))
				.append(amount("cbc:PayableAmount", round(getNetTotal() + getVatTotal()))).append("</cac:LegalMonetaryTotal>\n");
		for (int i = 0; i < lines.size(); i++) {
			Line l = lines.get(i);
			// Line IDs count from 1 by position. Quantity and percent use Java's double text, so 2
			// is written as 2.0 and 19 as 19.0, while money goes through amount.
			sb.append("<cac:InvoiceLine>").append(tag("cbc:ID", String.valueOf(i + 1)))
					.append("<cbc:InvoicedQuantity unitCode=\"").append(esc(l.unitCode)).append("\">").append(l.quantity)
					.append("</cbc:InvoicedQuantity>").append(amount("cbc:LineExtensionAmount", round(l.netAmount)))
					.append("<cac:Item>").append(tag("cbc:Name", l.name)).append("<cac:ClassifiedTaxCategory>")
					.append(tag("cbc:ID", l.vatCategory)).append(tag("cbc:Percent", String.valueOf(l.vatRate)))
					.append("<cac:TaxScheme>").append(tag("cbc:ID", "VAT")).append("</cac:TaxScheme></cac:ClassifiedTaxCategory></cac:Item>")
					.append("<cac:Price>").append(amount("cbc:PriceAmount", l.price)).append("</cac:Price></cac:InvoiceLine>\n");
		}
		return sb.append("</Invoice>\n").toString();
	}

	private static void party(StringBuilder sb, String name, Map p) {
		// A missing map key drops only its own element, because tag returns an empty string for
		// null.
		if (p == null)
			return;
		sb.append('<').append(name).append("><cac:Party>");
		sb.append("<cac:PostalAddress>").append(tag("cbc:StreetName", p.get("street"))).append(tag("cbc:CityName", p.get("city")))
				.append(tag("cbc:CountrySubentity", p.get("county"))).append("<cac:Country>")
				.append(tag("cbc:IdentificationCode", p.get("country"))).append("</cac:Country></cac:PostalAddress>");
		sb.append("<cac:PartyLegalEntity>").append(tag("cbc:RegistrationName", p.get("name"))).append(tag("cbc:CompanyID", p.get("cui")))
				.append("</cac:PartyLegalEntity>");
		sb.append("</cac:Party></").append(name).append(">\n");
	}

	private static String amount(String name, double v) {
		// Locale.US keeps a dot as the decimal separator whatever the default locale is, so 1.5
		// becomes 1.50.
		return "<" + name + " currencyID=\"RON\">" + String.format(java.util.Locale.US, "%.2f", v) + "</" + name + ">";
	}

	private static String tag(String name, Object value) {
		return value == null ? "" : "<" + name + ">" + esc(value.toString()) + "</" + name + ">";
	}

	private static void el(StringBuilder sb, String name, String value) {
		if (value != null)
			sb.append(tag(name, value)).append('\n');
	}

	private static String esc(String s) {
		// & is replaced first, so the & of the entities added after it is not escaped a second
		// time.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
