/*
 * Opens the edit dialog on a structured form of a row and either keeps or rolls back the edits.
 * The address is saved as JSON before the dialog opens. If editAddress returns false, the row gets
 * an address rebuilt from that snapshot, which drops edits made to the object while the dialog was
 * open. In both cases the panel's visible rows are rebuilt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import ro.ixsanix.utils.address.StructuredAddress;

final class AddressModifyAction implements ActionListener {
	private StructuredAddress address;
	
	private AddressRow entry;
	
	private AddressRowPopupListener owner;
	
	AddressModifyAction (final AddressRowPopupListener owner, final StructuredAddress addr, final AddressRow asc) {
		this.owner = owner;
		address = addr;
		entry = asc;
	}
	
	@Override
	public final void actionPerformed (final ActionEvent actionevent) {
		final String as = AppInfo.gson.toJson(address);
		if (AddressDialogs.editAddress(entry.getName(), address)) {
			// A text-only row may hold no stored address, so the edited address is attached and
			// its plain-text field is copied into text.
			if (entry.isPlainText()) {
				entry.setAddress(address);
				entry.text = address.getField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT);
			}
			entry.modified = true;
			AddressesPanelMultiLineReadOnly.rebuildVisible(owner.panel);
			return;
		} else {
			//daca s-a schimbat ceva inainte, sa reflectam in obiect
			final StructuredAddress addr = AppInfo.gson.fromJson(as, StructuredAddress.class);
			entry.setAddress(addr);
			AddressesPanelMultiLineReadOnly.rebuildVisible(owner.panel);
			
			return;
		}
	}
}
