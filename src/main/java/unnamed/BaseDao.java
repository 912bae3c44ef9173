package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/**
 * Base of the objects that announce changes: listeners register for an event type and are told
 * the changed object when it is notified.
 */
public class BaseDao {

	/** Told about the objects of the event type it was registered for. */
	public interface ObjectListener {
		void objectChanged(int type, Object value);
	}

	/**
	 * Each entry is {listener, Integer type}; a listener added twice for one type is told twice.
	 */
	private final Vector<Object[]> listeners = new Vector<>();

	public void addObjectListener(ObjectListener listener, int type) {
		listeners.add(new Object[] { listener, type });
	}

	/** Tells every listener of type; a failing listener does not stop the others. */
	public void notifyObjectListeners(int type, Object value) {
		// Walks a copy, so a listener may register further listeners while it is being told.
		for (Object[] entry : listeners.toArray(new Object[0][])) {
			if ((Integer) entry[1] != type)
				continue;
			try {
				((ObjectListener) entry[0]).objectChanged(type, value);
			} catch (RuntimeException e) {
				Logger.logException(this, e);
			}
		}
	}
}
