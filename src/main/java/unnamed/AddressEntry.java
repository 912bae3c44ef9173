/*
 * Holds a named address in one of two forms, a StructuredAddress or plain text, and chooses which
 * one to show. toString prints the structured form unless the entry counts as plain text.
 * toStructuredAddress turns a text-only entry into a structured one that holds just the plain-text
 * field.
 */
package unnamed;

import java.util.Objects;

import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;

/**
 * O adresa cu nume afisata pe panou, fie structurata, fie ca text simplu.
 */

public class AddressEntry {
	protected StructuredAddress address;
	protected String text;
	protected String name;

	/**
	 * Returns true when there is no structured address or when every key in its field map is the
	 * plain-text type; an empty map also counts as plain text.
	 */
	public final boolean isPlainText () {
		if (address == null) {
			return true;
		}

		for (final AddressFieldType fieldType : address.fields.keySet()) {
			if (fieldType != AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Also copies the address's plain-text field into text, so both forms start out in step.
	 */
	public AddressEntry (final StructuredAddress address, final String name) {
		super();
		this.address = address;
		text = address.getField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT);
		this.name = name;
	}

	public AddressEntry (final String text, final String name) {
		super();
		this.text = text;
		this.name = name;
	}

	@Override
	public String toString () {
		if (isPlainText() == false) {
			return address.toString();
		} else {
			return text;
		}
	}

	@Override
	public boolean equals (final Object object) {
		if (this == object) {
			return true;
		}
		// Comparing classes instead of using instanceof keeps equals symmetric between this class
		// and any subclass.
		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		final AddressEntry that = (AddressEntry) object;

		return Objects.equals(address, that.address) && Objects.equals(text, that.text) && Objects.equals(name, that.name);
	}

	@Override
	public int hashCode () {
		return Objects.hash(address, text, name);
	}

	public final StructuredAddress getAddress () {
		return address;
	}

	public final String getText () {
		return text;
	}

	public final String getName () {
		return name;
	}

	public final void setAddress (final StructuredAddress addr) {
		address = addr;
	}

	/**
	 * For a text-only entry, each call builds a new StructuredAddress that is not stored. With
	 * neither form set, the method returns null.
	 */
	public final StructuredAddress toStructuredAddress () {
		if (address != null) {
			return address;
		}
		
		if (text != null) {
			final StructuredAddress address = new StructuredAddress();
			address.setField(AddressFieldType.UNSTRUCTURED_ADDRESS_PLAIN_TEXT, text);
			return address;
		}
		
		return address;
	}
}
