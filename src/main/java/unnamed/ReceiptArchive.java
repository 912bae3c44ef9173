package unnamed;

import java.util.Vector;

/** Documents issued for clients in this session (file, label, client), most recent last. */
public class ReceiptArchive {
	public final Vector<Object[]> entries = new Vector<>();

	public synchronized void add(String file, String label, int clientKey) {
		// Element order is file, label, clientKey, and clientKey is boxed to Integer.
		entries.add(new Object[] { file, label, clientKey });
	}
}
