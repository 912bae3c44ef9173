/*
 * Gson type adapter that hands AvizHeader serialization to the bean itself, passing along the
 * shared Gson and the field-name reader or writer given at construction.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.dao.headerbeans.AvizHeader;

public final class AvizHeaderAdapter  extends TypeAdapter implements CustomTypeAdapter {
	private Gson gson;
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;
	public AvizHeaderAdapter(Gson gson, FieldNameReader reader, JsonFieldWriter writer) {
		this.gson = gson;
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			((AvizHeader)value).toJson(gson, out, intWriter);
		}
	}
	
	@Override

	public Object read(JsonReader in) throws IOException {
		// A JSON null is consumed with skipValue so the reader moves past it, and the field reads
		// as null instead of as an empty header.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		} else {
			AvizHeader obj = new AvizHeader();
			obj.fromJson(gson, in, intReader);
			return obj;
		}
	}
}
