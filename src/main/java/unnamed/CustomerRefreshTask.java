package unnamed;

/** Tells the customer lists to reload after a customer was added in the background. */
public class CustomerRefreshTask implements Runnable {
	/** Refresh event type of the customer lists. */
	public static final int CUSTOMERS = 457;

	@Override
	public void run() {
		// Runs the CUSTOMERS refresh listeners on whichever thread runs this task.
		DataEventHub.getInstance().notifyListeners(CUSTOMERS);
	}
}
