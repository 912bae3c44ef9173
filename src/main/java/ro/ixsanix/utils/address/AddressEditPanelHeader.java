/*
 * Describes an address edit panel as layout, row and column constraint strings plus an ordered
 * list of field descriptions. It converts to and from JSON with the same index-named members as
 * the field class. The list goes through whatever adapter Gson provides for AddressEditPanelField,
 * so each element takes that class's JSON form.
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

public class AddressEditPanelHeader implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	String layoutConstraints;
	String rowConstraints;
	String columnConstraints;
	List<AddressEditPanelField> fields;

	public String getLayoutConstraints() {
		return layoutConstraints;
	}

	public String getRowConstraints() {
		return rowConstraints;
	}

	public String getColumnConstraints() {
		return columnConstraints;
	}

	public List<AddressEditPanelField> getFields() {
		return fields;
	}


	/**
	 * Captures the list's element type for Gson and is shared by toJson and fromJson.
	 */
	private static final TypeToken<List<AddressEditPanelField>> FIELDS = new TypeToken<List<AddressEditPanelField>>() {};

	// JSON through AddressEditPanelHeaderAdapter; the field list goes through AddressEditPanelField's adapter.
	public void toJson(Gson gson, JsonWriter w, JsonFieldWriter fw) throws IOException {
		w.beginObject();
		if (layoutConstraints != null) { fw.writeName(w, 176); w.value(layoutConstraints); }
		if (rowConstraints != null) { fw.writeName(w, 133); w.value(rowConstraints); }
		if (columnConstraints != null) { fw.writeName(w, 428); w.value(columnConstraints); }
		if (fields != null) { fw.writeName(w, 310); gson.getAdapter(FIELDS).write(w, fields); }
		w.endObject();
	}

	public void fromJson(Gson gson, JsonReader r, FieldNameReader fr) throws IOException {
		r.beginObject();
		while (r.hasNext()) {
			int id = fr.indexByName(r);
			// Null members are skipped, so a null constraint keeps any value already held; unknown
			// indices are skipped too.
			if (r.peek() == JsonToken.NULL) { r.skipValue(); continue; }
			switch (id) {
				case 176: layoutConstraints = r.nextString(); break;
				case 133: rowConstraints = r.nextString(); break;
				case 428: columnConstraints = r.nextString(); break;
				// Replaces the whole list with the one Gson builds instead of merging it with an
				// earlier list.
				case 310: fields = gson.getAdapter(FIELDS).read(r); break;
				default: r.skipValue();
			}
		}
		r.endObject();
	}

}
