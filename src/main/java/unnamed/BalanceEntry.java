/*
 * Plain record for one balance movement, with sequence, time, description, amount, running balance
 * and status, plus a rounded view of the amount.
 */
package unnamed;

import java.sql.Timestamp;

public final class BalanceEntry {
	public Integer sequenceNumber=null;
	public Timestamp timestamp=null;
	public String description=null;
	public Double amount=null;
	public Double balance=null;
	public String status=null;
	
	/**
	 * Rounds through AppInfo.roundAmount, so amount must be set first or the unboxing throws.
	 */
	public final Double getRoundedAmount() {
		return Double.valueOf(AppInfo.roundAmount(amount.doubleValue()));
	}
}
