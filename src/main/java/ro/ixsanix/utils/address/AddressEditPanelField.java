/*
 * Holds the settings of one address edit panel field: a list of values, a layout string, a label,
 * several flags, an address field type, a button class name, a list of other field types and a
 * click count. It converts these to and from a JSON object whose member names come from a shared
 * index table through the writer and reader helpers. toJson always writes the primitive flags and
 * the counter but leaves out null references. fromJson accepts members in any order and skips
 * nulls and unknown names, so a member that is absent or null keeps the initial value declared
 * here. Both methods must use the same integer for each member, because reading dispatches on the
 * index resolved from each name.
 */
package ro.ixsanix.utils.address;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class AddressEditPanelField implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	List<String> enumeratedValues;

	String layout = "";
	String label;
	boolean mandatory = false;
	boolean visible = true;
	boolean focusable = true;
	boolean focusCycleRoot = false;
	boolean separator = false;
	boolean visibleIfNoInitialValue = true;

	AddressFieldType field;
	String buttonClassname;
	List<AddressFieldType> updateOtherFields;

	int editableClickCount = 0;

	public List<String> getEnumeratedValues() {
		return enumeratedValues;
	}

	public String getLayout() {
		return layout;
	}

	public String getLabel() {
		return label;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public AddressFieldType getField() {
		return field;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isFocusable() {
		return focusable;
	}

	public boolean isFocusCycleRoot() {
		return focusCycleRoot;
	}

	public int getEditableClickCount() {
		return editableClickCount;
	}

	public String getButtonClassname() {
		return buttonClassname;
	}

	public List<AddressFieldType> getUpdateOtherFields() {
		return updateOtherFields;
	}

	public boolean isSeparator() {
		return separator;
	}

	@Override
	public String toString() {
		return "AddressEditPanelField{" +
				"enumeratedValues=" + enumeratedValues +
				", layout='" + layout + '\'' +
				", label='" + label + '\'' +
				", mandatory=" + mandatory +
				", visible=" + visible +
				", focusable=" + focusable +
				", focusCycleRoot=" + focusCycleRoot +
				", separator=" + separator +
				", field=" + field +
				", buttonClassname='" + buttonClassname + '\'' +
				", updateOtherFields=" + updateOtherFields +
				", editableClickCount=" + editableClickCount +
				'}';
	}

	public boolean isVisibleIfNoInitialValue() {
		return visibleIfNoInitialValue;
	}


	/**
	 * Anonymous subclasses keep the generic element type at runtime so Gson can choose a list
	 * adapter; as constants, the same tokens are reused on every call in both directions.
	 */
	private static final TypeToken<List<String>> STRINGS = new TypeToken<List<String>>() {};
	private static final TypeToken<List<AddressFieldType>> TYPES = new TypeToken<List<AddressFieldType>>() {};

	// JSON through AddressEditPanelFieldAdapter, names by index in the shared table; null members are left out.
	public void toJson(Gson gson, JsonWriter w, JsonFieldWriter fw) throws IOException {
		w.beginObject();
		if (enumeratedValues != null) { fw.writeName(w, 122); gson.getAdapter(STRINGS).write(w, enumeratedValues); }
		if (layout != null) { fw.writeName(w, 335); w.value(layout); }
		if (label != null) { fw.writeName(w, 107); w.value(label); }
		fw.writeName(w, 150); w.value(mandatory);
		fw.writeName(w, 429); w.value(visible);
		fw.writeName(w, 348); w.value(focusable);
		fw.writeName(w, 245); w.value(focusCycleRoot);
		fw.writeName(w, 199); w.value(separator);
		fw.writeName(w, 130); w.value(visibleIfNoInitialValue);
		// Written as the constant's name, which fromJson turns back with valueOf; a name that
		// matches no constant makes valueOf throw IllegalArgumentException while reading.
		if (field != null) { fw.writeName(w, 136); w.value(field.name()); }
		if (buttonClassname != null) { fw.writeName(w, 132); w.value(buttonClassname); }
		if (updateOtherFields != null) { fw.writeName(w, 175); gson.getAdapter(TYPES).write(w, updateOtherFields); }
		fw.writeName(w, 296); w.value(editableClickCount);
		w.endObject();
	}

	public void fromJson(Gson gson, JsonReader r, FieldNameReader fr) throws IOException {
		r.beginObject();
		while (r.hasNext()) {
			// Consumes the member name first, so the peek that follows and the switch below both
			// see the value token.
			int id = fr.indexByName(r);
			// A JSON null leaves the field as it was, so layout stays "" instead of becoming null
			// and visible stays true.
			if (r.peek() == JsonToken.NULL) { r.skipValue(); continue; }
			switch (id) {
				case 122: enumeratedValues = gson.getAdapter(STRINGS).read(r); break;
				case 335: layout = r.nextString(); break;
				case 107: label = r.nextString(); break;
				case 150: mandatory = r.nextBoolean(); break;
				case 429: visible = r.nextBoolean(); break;
				case 348: focusable = r.nextBoolean(); break;
				case 245: focusCycleRoot = r.nextBoolean(); break;
				case 199: separator = r.nextBoolean(); break;
				case 130: visibleIfNoInitialValue = r.nextBoolean(); break;
				case 136: field = AddressFieldType.valueOf(r.nextString()); break;
				case 132: buttonClassname = r.nextString(); break;
				case 175: updateOtherFields = gson.getAdapter(TYPES).read(r); break;
				case 296: editableClickCount = r.nextInt(); break;
				// Indices not handled here are skipped, so extra members in the input don't stop
				// the read.
				default: r.skipValue();
			}
		}
		r.endObject();
	}

}
