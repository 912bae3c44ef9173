package unnamed;

import java.sql.Timestamp;

/** A VAT rate row (tva): rate in percent and the fiscal printer's code for it. */
public final class TvaFilter {
	public int id;
	public double rate;
	public String cashRegisterCode;
	/**
	 * The constructor leaves this null.
	 */
	public Timestamp lastUpdated;

	public TvaFilter(int id, double rate, String cashRegisterCode) {
		this.id = id;
		this.rate = rate;
		this.cashRegisterCode = cashRegisterCode;
	}

	@Override
	public String toString() {
		// 19.0 shows as "19%", 5.5 as "5.5%".
		return TvaFormatter.formatRate(rate) + "%";
	}
}
