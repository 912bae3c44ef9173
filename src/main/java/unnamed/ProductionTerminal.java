/*
 * Serial terminal that maps operator keys to the users of "group_fo_users" and starts a
 * TerminalInputWorker to act on received keys. When it gets a key notification for its own name,
 * it queues byte 254 for output.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ProductionTerminal extends
		SerialTerminalThread implements TerminalListener {

	String terminalName;

	/**
	 * Built once in the constructor and keyed by each Operator's key; a later user with a
	 * duplicate key replaces the earlier one.
	 */
	Hashtable usersByKey;

	DbSessionManager serverLock;

	public ProductionTerminal(String serialPortName, String terminalName) {
		super(serialPortName);

		this.terminalName = terminalName;

		this.serverLock = DbSessionManager.getInstance();

		// compile the usersByKey
		Vector usersTmp = OperatorService.getInstance().getUsers(
				"group_fo_users");
		this.usersByKey = new Hashtable();
		for (int i = 0; i < usersTmp.size(); i++) {
			Operator user = (Operator) usersTmp.elementAt(i);
			this.usersByKey.put(user.key, user);
		}

		// start the terminal input handler thread
		new TerminalInputWorker(this).start();
	}

	@Override
	public final void onKeyReceived(String argTerminalName) {

		// The name match ignores case; notifications for other terminals are dropped.
		if (argTerminalName.equalsIgnoreCase(this.terminalName)) {
			this.enqueueOutput(Integer.valueOf(254));

		}
	}

}
