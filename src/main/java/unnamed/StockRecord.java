/*
 * Mutable row of stock data whose date is rendered with Formatters.DATE_FORMAT, or as "-" when the
 * date is null.
 */
package unnamed;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

public final class StockRecord {

	public String name;
	public String code;
	public String description;
	public int quantity;
	public double unitPrice;
	public double totalPrice;
	public Date date;

	public final String getDateText() {

		if(date != null) {
			return Formatters.DATE_FORMAT.format(date);
		} else {
			return "-";
		}
		
	}
	
}
