/*
 * Asks the user for a new address through a dialog and, unless the dialog returns null, appends it
 * to the panel's added list flagged as added, then rebuilds the visible rows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

public final class AddAddressAction implements ActionListener {
	private AddressesPanelMultiLineReadOnly panel;
	
	public AddAddressAction (final AddressesPanelMultiLineReadOnly panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed (final ActionEvent actionevent) {
		final AddressEntry addrT;

		if ((addrT = AddressDialogs.createAddress()) != null) {
			final AddressRow asc = AddressRow.fromEntry(addrT);
			// ChangedAddressFilter matches rows on this flag.
			asc.added = true;
			panel.added.add(asc);
			
			AddressesPanelMultiLineReadOnly.rebuildVisible(panel);
		}
	}
}
