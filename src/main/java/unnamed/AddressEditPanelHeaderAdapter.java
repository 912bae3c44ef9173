/*
 * A Gson type adapter that hands AddressEditPanelHeader serialization to the header's own toJson
 * and fromJson, passing along this adapter's Gson instance and its writer or reader context. A
 * null object is written as JSON null, and a JSON null token is consumed and read as null.
 * Otherwise reading starts from a fresh no-argument instance that fromJson fills in.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.address.AddressEditPanelHeader;

public final class AddressEditPanelHeaderAdapter extends TypeAdapter implements CustomTypeAdapter {
	private Gson gson;
	private JsonFieldWriter writeContext;
	private FieldNameReader readContext;

	public AddressEditPanelHeaderAdapter (Gson gson, FieldNameReader readContext, JsonFieldWriter writeContext) {
		this.gson = gson;
		this.readContext = readContext;
		this.writeContext = writeContext;
	}

	@Override
	public final void write (JsonWriter writer, Object obj) throws IOException {
		if (obj == null) {
			writer.nullValue();
			return;
		}

		final AddressEditPanelHeader out = (AddressEditPanelHeader) obj;

		out.toJson(gson, writer, writeContext);
	}

	@Override
	public final Object read (JsonReader reader) throws IOException {
		// The null token must be consumed with skipValue; otherwise the reader would be left
		// positioned on it for the next value.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}

		// A new instance is created for every read, so no state carries over between values.
		final AddressEditPanelHeader address = new AddressEditPanelHeader();

		address.fromJson(gson, reader, readContext);

		return address;
	}
}
