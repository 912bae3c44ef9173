/*
 * Reconnects the NativeOnlineService singleton on a new thread, keeping the Swing event thread
 * free while the port is reopened.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;

/** "Restart com": reopens the cash register's port. */
public final class RestartComListener implements ActionListener {
	private final NativeOnlineMain panel;

	public RestartComListener(NativeOnlineMain panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each click starts a separate thread.
		new Thread(() -> NativeOnlineService.getInstance().connect(), "nativeonline-restart").start();
	}
}
