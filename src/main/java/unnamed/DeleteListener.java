/*
 * Forwards a button press to the panel's onDelete. The panel is fixed at construction, and the
 * deletion itself happens there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

// The delete button of an add / edit panel.
public final class DeleteListener implements ActionListener {
	private final AbstractAddEditPanel panel;

	public DeleteListener(AbstractAddEditPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onDelete();
	}
}
