/*
 * Keeps an address as a map from address field type to text. It renders the address through an
 * Aleph template and converts it to and from a JSON object with one member. Equality and the hash
 * code depend only on the map's contents.
 */
package ro.ixsanix.utils.address;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class StructuredAddress implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {

	/**
	 * Public and mutable; changing it after the object sits in a hash-based collection changes its
	 * hash code.
	 */
	public Map<AddressFieldType, String> fields = new HashMap<>();

	/**
	 * Shared by every instance and null at first; toString renders with whatever value it holds at
	 * call time.
	 */
	public static String defaultFormatter = null;

	public String getAddressStringByFormat(String formatString) {

		Map<String, Object> args = new HashMap<>();

		// Every enum constant gets an argument keyed by its name with underscores removed, so a
		// constant A_B becomes key AB. An unset or null value becomes a single space, so the
		// template always has text to insert.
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
		// Uses the shared static format, which the address panel's table assigns (AddressDialogs.FORMAT).
		return getAddressStringByFormat(defaultFormatter);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		StructuredAddress that = (StructuredAddress) o;
		return Objects.equals(fields, that.fields);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fields);
	}


	private static final TypeToken<Map<AddressFieldType, String>> FIELDS_TYPE = new TypeToken<Map<AddressFieldType, String>>() {};

	// JSON through StructuredAddressAdapter: {"fields": {"CITY": "...", ...}}
	public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter fw) throws IOException {
		writer.beginObject();
		if (fields != null) {
			fw.writeName(writer, 310);
			gson.getAdapter(FIELDS_TYPE).write(writer, fields);
		}
		writer.endObject();
	}

	public void fromJson(Gson gson, JsonReader reader, FieldNameReader fr) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// Only the member at index 310 is read, and it is copied into a fresh HashMap. A null
			// value or any other member is skipped, which leaves the current map in place.
			if (fr.indexByName(reader) == 310 && reader.peek() != JsonToken.NULL)
				fields = new HashMap<>(gson.getAdapter(FIELDS_TYPE).read(reader));
			else
				reader.skipValue();
		}
		reader.endObject();
	}

}
