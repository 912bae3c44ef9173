package unnamed;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

// Pushes a combo's initial value into the edited address once the panel is built.
final class ComboUpdateTask implements Runnable {
	private final AddressEditPanel panel;
	private final JComboBox combo;
	private final AddressEditPanelField field;

	ComboUpdateTask(AddressEditPanel panel, JComboBox combo, AddressEditPanelField field) {
		this.panel = panel;
		this.combo = combo;
		this.field = field;
	}

	@Override
	public void run() {
		// The same path a user selection takes, run once the panel's fields exist.
		panel.comboSelectionChanged(combo, field);
	}
}
