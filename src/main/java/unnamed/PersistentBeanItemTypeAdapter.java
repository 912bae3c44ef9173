/*
 * Gson adapter for PersistentBeanItem. Its only work of its own is null handling: a null item is
 * written as JSON null, and a JSON null is consumed and read back as null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.cashkiosk.PersistentBeanItem;

/**
 * Hands the JSON work to PersistentBeanItem's own toJson and fromJson methods, passing the
 * shared field reader and writer.
 */
public final class PersistentBeanItemTypeAdapter extends TypeAdapter implements CustomTypeAdapter {
	private Gson gson;
	private FieldNameReader fieldReader;
	private JsonFieldWriter fieldWriter;

	public PersistentBeanItemTypeAdapter(Gson gson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
		this.gson=gson;
		this.fieldReader=fieldReader;
		this.fieldWriter=fieldWriter;
	}
	@Override
	public final void write(JsonWriter jsonWriter, Object object) throws IOException {
		if (object == null) {
			jsonWriter.nullValue();
			return;
		}

		PersistentBeanItem value = (PersistentBeanItem) object;
		value.toJson(gson, jsonWriter, this.fieldWriter);
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		}
		// A fresh item is created for each read and filled in place by fromJson.
		PersistentBeanItem persistentBeanItem = new PersistentBeanItem();
		persistentBeanItem.fromJson(gson, jsonReader, fieldReader);
		return persistentBeanItem;
	}
}
