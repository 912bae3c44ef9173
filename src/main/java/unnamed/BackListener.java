/*
 * Forwards a button press to the panel's onBack. The panel is fixed when the listener is built,
 * and it holds any back-navigation logic.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

// The back button of an add / edit panel.
public final class BackListener implements ActionListener {
	private final AbstractAddEditPanel panel;

	public BackListener(AbstractAddEditPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onBack();
	}
}
