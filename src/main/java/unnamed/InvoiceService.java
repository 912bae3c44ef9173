/*
 * Writes an issued invoice into the database through SessionSql. Callers build each item with
 * createLine and pass those Line objects, with the order ids, to issue. issue inserts the header,
 * then its items, order links and document row, all keyed by the header's id. taxRates reads the
 * extra tax per unit of measure from unit_tax_rates. getInstance makes one shared instance lazily.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;

/** Issued invoices (facturi_emise with their items), linked to the orders they bill. */
public final class InvoiceService {
	private static InvoiceService instance;

	/** Extra taxes per unit of measure (e.g. per litre), 0 when a unit has none. */
	public final UnitTaxes taxRates = new UnitTaxes();

	/**
	 * Synchronized so two threads calling it first at the same time still get the same instance.
	 */
	public static synchronized InvoiceService getInstance() {
		if (instance == null)
			instance = new InvoiceService();
		return instance;
	}

	public static final class UnitTaxes {
		public double findRate(int unitId) throws SQLException {
			Vector<Object[]> r = SessionSql.rows("select rate from unit_tax_rates where id_unit = ?", unitId);
			// Takes the first row only; no row or a null rate both give 0, so a unit without a tax
			// adds nothing.
			return r.isEmpty() || r.get(0)[0] == null ? 0 : ((Number) r.get(0)[0]).doubleValue();
		}
	}

	/** One invoice line as issue() stores it. */
	public static final class Line {
		final String code, unit;
		final int stockId, unitId, flag;
		final StockDischargeMode mode;
		final double price, unitPriceNoVat, vat, unitTax, vatRate;

		Line(String code, int stockId, int unitId, StockDischargeMode mode, double price, double unitPriceNoVat, double vat,
				int flag, double unitTax, String unit, double vatRate) {
			this.code = code;
			this.stockId = stockId;
			this.unitId = unitId;
			this.mode = mode;
			this.price = price;
			this.unitPriceNoVat = unitPriceNoVat;
			this.vat = vat;
			this.flag = flag;
			this.unitTax = unitTax;
			this.unit = unit;
			this.vatRate = vatRate;
		}
	}

	public Line createLine(String code, int stockId, int unitId, StockDischargeMode mode, double price, double unitPriceNoVat,
			double vat, int flag, double unitTax, String unit, double vatRate) {
		return new Line(code, stockId, unitId, mode, price, unitPriceNoVat, vat, flag, unitTax, unit, vatRate);
	}

	/**
	 * Stores the invoice with its lines, its document and its links to the orders; returns its id.
	 * advanceInvoiceId/agentId -1 = none.
	 */
	public int issue(int clientId, double net, double vat, double total, String serie, int number, Timestamp date, Vector lines,
			int advanceInvoiceId, Timestamp statDate, int status, Vector<Integer> orderIds, String numberText, String notes,
			boolean storno, int currencyId, int agentId, StockLogic.COMANDA_TYPE comandaType, String details) throws SQLException {
		// The id SessionSql.insert returns for this header row ties every later row to it. storno
		// is stored as retur 1 or 0, and the invoice number is stored as numberText.
		int id = SessionSql.insert("insert into facturi_emise (date_add, retur, id_client, serie, numar, valoare, tva, total,"
				+ " status, data_stat, observatii) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", date, storno ? 1 : 0, clientId, serie,
				numberText, net, vat, total, status, statDate, notes);
		for (Object o : lines) {
			// Every element of lines must be a Line, as createLine makes; any other object throws
			// ClassCastException here.
			Line l = (Line) o;
			SessionSql.insert("insert into facturi_emise_items (id_factura, cod, id_unit, unitate, pret, pret_fara_tva, tva,"
					+ " cota_tva, taxa_unitate, descarcare) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, l.code, l.unitId, l.unit,
					l.price, l.unitPriceNoVat, l.vat, l.vatRate, l.unitTax, l.mode == StockDischargeMode.cuDescarcare ? 1 : 0);
		}
		for (Integer orderId : orderIds)
			SessionSql.insert("insert into facturi_emise_orders (id_factura, id_order) values (?, ?)", id, orderId);
		// The document title joins serie and numberText with spaces, e.g. serie AB and number 0012
		// give Factura AB 0012; status and fiscal are fixed at 1.
		SessionSql.insert("insert into documente (time_document, nume, id_factura_emisa, status, fiscal, comanda_type)"
				+ " values (?, ?, ?, 1, 1, ?)", date, "Factura " + serie + " " + numberText, id, comandaType.getIdTip());
		return id;
	}
}
