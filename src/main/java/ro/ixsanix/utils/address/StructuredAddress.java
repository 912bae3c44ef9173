package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class StructuredAddress implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {

	public Map<AddressFieldType, String> fields = new HashMap<>();

	public static String defaultFormatter = null;

	/**
	 * Each constant becomes a key without underscores, e.g. HOUSE_NO becomes HOUSENO; missing
	 * fields become a single space, so absent parts leave spaces rather than failing.
	 */
	public String getAddressStringByFormat(String formatString) {

		Map<String, String> args = new HashMap<>();

		for (AddressFieldType addressFieldType : AddressFieldType.values()) {
			String name = addressFieldType.name();
			name = name.replace("_", "");

			String s = fields.get(addressFieldType);
			if (s == null)
				s = " ";

			args.put(name, s);
		}

		return AlephFormatter.str(formatString)
				.args(args)
				.fmt();
	}

	public void setField(AddressFieldType addressFieldType, String value) {
		fields.put(addressFieldType, value);
	}

	public String getField(AddressFieldType addressFieldType) {
		return fields.get(addressFieldType);
	}

	@Override
	public String toString() {
		// Uses the shared static format, which stays null until something assigns it.
		return getAddressStringByFormat(defaultFormatter);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		StructuredAddress that = (StructuredAddress) o;
		// Equality depends only on the map; keys mapped to null count, so an explicit null differs
		// from an absent key.
		return Objects.equals(fields, that.fields);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fields);
	}

}
