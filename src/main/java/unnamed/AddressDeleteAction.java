/*
 * After a confirmation dialog that names the entry, marks the row as deleted instead of removing
 * it from a list, then rebuilds the panel's visible rows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

final class AddressDeleteAction implements ActionListener {
	private AddressRow entry;
	
	private AddressRowPopupListener owner;
	
	AddressDeleteAction (final AddressRowPopupListener owner, final AddressRow asc) {
		this.owner = owner;
		entry = asc;
	}
	
	@Override
	public final void actionPerformed (final ActionEvent actionevent) {
		if (Dialogs.confirm(owner.component, "Stergem adresa \"" + entry.getName() + "\"", DialogTypes.confirmare)) {
			// Only the flag changes, and DeletedAddressFilter selects rows by it.
			entry.deleted = true;
			AddressesPanelMultiLineReadOnly.rebuildVisible(owner.panel);
		}
	}
}
