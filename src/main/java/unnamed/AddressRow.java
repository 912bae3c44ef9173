package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

// An address of the client address panel with its change flags (also called AddressRecord).
public class AddressRow extends AddressEntry {
	/**
	 * All four flags start false, including on rows built by fromEntry.
	 */
	public boolean added;
	public boolean modified;
	public boolean deleted;
	public boolean hidden;

	public AddressRow(StructuredAddress address, String name) {
		super(address, name);
	}

	public AddressRow(String text, String name) {
		super(text, name);
	}

	/**
	 * Keeps the structured address when there is one, otherwise the plain text.
	 */
	public static AddressRow fromEntry(AddressEntry entry) {
		return entry.getAddress() != null ? new AddressRow(entry.getAddress(), entry.getName())
				: new AddressRow(entry.getText(), entry.getName());
	}
}
