/*
 * Relays a combo's action events to AddressEditPanel.comboSelectionChanged, passing the combo and
 * address field the listener was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

// Writes a combo's new selection into the edited address.
final class ComboSelectionListener implements ActionListener {
	private final AddressEditPanel panel;
	private final JComboBox combo;
	private final AddressEditPanelField field;

	ComboSelectionListener(AddressEditPanel panel, JComboBox combo, AddressEditPanelField field) {
		this.panel = panel;
		this.combo = combo;
		this.field = field;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes the stored combo rather than the event source, so the panel always reads the
		// combo this listener was bound to.
		panel.comboSelectionChanged(combo, field);
	}
}
