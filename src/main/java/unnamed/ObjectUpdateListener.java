package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;

/** Appends each message of the cash register link to the panel's message area. */
public final class ObjectUpdateListener implements BaseDao.ObjectListener {
	private final NativeOnlineMain panel;

	public ObjectUpdateListener(NativeOnlineMain panel) {
		this.panel = panel;
	}

	@Override
	public void objectChanged(int type, Object value) {
		// Listeners may run on any thread, so the text area is touched only on the Swing event
		// thread.
		SwingUtilities.invokeLater(() -> {
			// Skips silently while the panel has no message area.
			if (NativeOnlineMain.getMessages(panel) != null)
				NativeOnlineMain.getMessages(panel).append(value + "\n");
		});
	}
}
