/*
 * Hands each click straight to the add / edit panel's onSave, which does the saving; the listener
 * holds only that panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

// The save button of an add / edit panel.
public final class SaveListener implements ActionListener {
	private final AbstractAddEditPanel panel;

	public SaveListener(AbstractAddEditPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onSave();
	}
}
