/*
 * Starts NativeOnlineService's product sending on its own thread, so the button's click returns at
 * once while the products go to the cash register.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;

/** "Reincarca produse": sends the products to the cash register again. */
public final class ReloadProductsListener implements ActionListener {
	private final NativeOnlineMain panel;

	public ReloadProductsListener(NativeOnlineMain panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each click starts another thread.
		new Thread(() -> NativeOnlineService.getInstance().sendProducts(), "nativeonline-reload").start();
	}
}
