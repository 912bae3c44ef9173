/*
 * Runs a configured button action against the shared structured address, then defers the panel
 * update to a later event-thread task. The action's edits to the address are therefore complete
 * before other text fields are rewritten from it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

final class ActionButtonListener implements ActionListener {
	private ActionButtonInterface action;
	/**
	 * These fields are package-visible so that ActionButtonUpdateTask can read the address, the
	 * field definition and the panel through this listener.
	 */
	final StructuredAddress address;
	final AddressEditPanelField field;
	final AddressEditPanel panel;

	ActionButtonListener(AddressEditPanel panel, final ActionButtonInterface actionbuttoninterface, final StructuredAddress sadr, final AddressEditPanelField scfield) {
		this.panel = panel;
		action = actionbuttoninterface;
		address = sadr;
		field = scfield;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionevent) {
		action.doAction(address);
		SwingUtilities.invokeLater(new ActionButtonUpdateTask(this));
	}
}
