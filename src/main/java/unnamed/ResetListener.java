/*
 * Hands each click straight to the add / edit panel's onReset, which decides what is reset; the
 * listener keeps no state of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

// The reset button of an add / edit panel.
public final class ResetListener implements ActionListener {
	private final AbstractAddEditPanel panel;

	public ResetListener(AbstractAddEditPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onReset();
	}
}
