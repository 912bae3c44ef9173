package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

// The single cell of an address row: its name and address on two lines; a deleted address is struck through.
public final class AddressCellValueGetter implements CellValueGetter {
	static { // the address panel's table sets up how its structured addresses read
		// Runs once when the class loads and sets the default for every StructuredAddress, not
		// only the ones in this table.
		StructuredAddress.defaultFormatter = AddressDialogs.FORMAT;
	}

	@Override
	public Object getValueAt(Object row, int column) {
		// The column is ignored: each row is a single cell.
		AddressRow r = (AddressRow) row;
		String text = (r.getName() == null ? "" : "<b>" + r.getName() + "</b><br>") + r;
		return "<html>" + (r.deleted ? "<strike>" + text + "</strike>" : text) + "</html>";
	}
}
