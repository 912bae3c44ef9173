package unnamed;

import java.sql.Date;

/** A client's subscription (table subscriptions); status 1-3 give access, 4 does not. */
public class Subscription {
	public int id, clientId, contractTypeId, status;
	public String name, clientName, statusText, cardCode;
	/**
	 * A java.sql.Date, so a date without a time of day.
	 */
	public Date validTo;
	// entries left, for status 2 (paid by entries)
	public int entriesLeft;
}
