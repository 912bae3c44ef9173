package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.efactura.api.Invoice;

/** Builds the e-Factura invoice from the printed invoice lines and the parties' structured addresses. */
public final class EFacturaInvoiceFactory {
	/**
	 * Empty until init; before that every line gets unit code H87.
	 */
	private static final Map<String, String> UNITS = new HashMap<>();

	private EFacturaInvoiceFactory() {
	}

	/** Loads the unit name -> UN/ECE rec 20 code table. */
	public static synchronized void init() {
		if (!UNITS.isEmpty())
			return;
		// Keys are lowercase; the row unit is trimmed and lowercased first, so " Kg " gives KGM.
		String[] pairs = { "buc", "H87", "bucati", "H87", "kg", "KGM", "g", "GRM", "l", "LTR", "litri", "LTR", "m", "MTR",
				"ora", "HUR", "ore", "HUR", "zi", "DAY", "luna", "MON", "set", "SET", "serviciu", "C62" };
		for (int i = 0; i < pairs.length; i += 2)
			UNITS.put(pairs[i], pairs[i + 1]);
	}

	/**
	 * supplierAddress/customerAddress: structured addresses (name, cui, street, city, county, country);
	 * supplierAddr: the supplier's address from its one-line form, used for fields the structured one lacks.
	 * With applySDD, 0% VAT lines are exempt with deduction right (category E), else zero rated (Z).
	 */
	public static Invoice build(Vector<InvoiceRow> lines, Map supplierAddress, Map customerAddress, String id, Date date,
			Date dueDate, String contract, String paymentMode, Map supplierAddr, boolean applySDD) {
		Invoice invoice = new Invoice();
		invoice.id = id;
		invoice.issueDate = date;
		invoice.dueDate = dueDate;
		invoice.contract = contract;
		invoice.paymentNote = paymentMode;
		Map supplier = new LinkedHashMap();
		if (supplierAddr != null)
			supplier.putAll(supplierAddr);
		// Put after supplierAddr, so the structured address wins on every key both maps have.
		if (supplierAddress != null)
			supplier.putAll(supplierAddress);
		// Filled from AppConfig only when neither map gave a non-null value.
		if (supplier.get("name") == null)
			supplier.put("name", AppConfig.getInstance().getString("societate"));
		if (supplier.get("cui") == null)
			supplier.put("cui", AppConfig.getInstance().getString("cui"));
		invoice.supplier = supplier;
		// The caller's map object itself, not a copy.
		invoice.customer = customerAddress;
		for (InvoiceRow row : lines) {
			Invoice.Line l = new Invoice.Line();
			l.name = row.name;
			String unit = row.unit == null ? "" : row.unit.trim().toLowerCase();
			l.unitCode = UNITS.getOrDefault(unit, "H87");
			l.quantity = row.quantity == null ? 0 : row.quantity;
			l.price = row.unitPrice == null ? 0 : row.unitPrice;
			// Missing numbers count as 0. Without a row total, net is quantity times price: 3 x
			// 12.5 = 37.5.
			l.netAmount = row.total == null ? l.quantity * l.price : row.total;
			l.vatRate = row.vatRate == null ? 0 : row.vatRate;
			// Any positive rate is standard (S); only a 0 rate depends on applySDD.
			l.vatCategory = l.vatRate > 0 ? "S" : applySDD ? "E" : "Z";
			invoice.lines.add(l);
		}
		return invoice;
	}
}
