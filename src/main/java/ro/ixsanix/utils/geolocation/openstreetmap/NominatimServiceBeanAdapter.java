/*
 * Reads and writes NominatimServiceBean with Gson by delegating to the bean's own toJson and
 * fromJson, giving them the Gson and the writer or reader context set at construction. JSON null
 * maps to a null bean in both directions.
 */
package ro.ixsanix.utils.geolocation.openstreetmap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.CustomTypeAdapter;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * Gson adapter that delegates NominatimServiceBean JSON to the bean's own toJson/fromJson.
 */
public final class NominatimServiceBeanAdapter extends TypeAdapter<NominatimServiceBean> implements CustomTypeAdapter {
	private final Gson gson;
	private final FieldNameReader readContext;
	private final JsonFieldWriter writeContext;

	public NominatimServiceBeanAdapter(Gson gson, FieldNameReader readContext, JsonFieldWriter writeContext) {
		this.gson = gson;
		this.readContext = readContext;
		this.writeContext = writeContext;
	}

	@Override
	public void write(JsonWriter writer, NominatimServiceBean bean) throws IOException {
		// A null bean is written as JSON null and the bean's toJson is not called.
		if (bean == null) {
			writer.nullValue();
			return;
		}
		bean.toJson(gson, writer, writeContext);
	}

	@Override
	public NominatimServiceBean read(JsonReader reader) throws IOException {
		// The null token must be consumed so the reader moves past it.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}
		// A fresh bean is filled by its own fromJson from the reader.
		NominatimServiceBean bean = new NominatimServiceBean();
		bean.fromJson(gson, reader, readContext);
		return bean;
	}
}
