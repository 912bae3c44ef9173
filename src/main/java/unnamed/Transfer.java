package unnamed;

import java.util.Date;

/** A stock transfer between two stores as the report shows it: values in and out, its document. */
public final class Transfer {
	public Integer id;
	public String source, destination, userName;
	public Date date;
	/**
	 * Sums of quantity times entry and exit price; 0 when there are no items.
	 */
	public double incoming, outgoing;
	// documente.id of the transfer's document, 0 when it has none
	public int documentId;
}
