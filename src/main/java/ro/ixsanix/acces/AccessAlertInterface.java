package ro.ixsanix.acces;

import java.util.Date;

/**
 * Told of every entry let in by a reader; who is the Operator or the Client that entered.
 */
public interface AccessAlertInterface {
	/**
	 * Called once for each entry the reader lets in.
	 */
	void logEntry(Object who, String readerName, Date time);
}
