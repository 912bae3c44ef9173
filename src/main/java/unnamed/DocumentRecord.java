package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;

/** A row of documente; the id of the source document it stands for is non-zero in one field. */
public final class DocumentRecord {
	public int id;
	public String name;
	public Timestamp documentTime;
	public int status;
	public boolean fiscal;
	/**
	 * Each of these id fields is 0 when the record has no source document of that kind.
	 */
	public int orderId;
	public int consumId;
	public int transferId;
	public int fabricareId;
	public int issuedInvoiceId;
	public int correctionId;
	public int priceChangeId;
	public int invoiceId;
	public StockLogic.COMANDA_TYPE comandaType;
}
