/*
 * Gson adapter that delegates JsonExport reading and writing to the bean's own fromJson and
 * toJson, supplying the stored Gson and field reader or writer.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.JsonExport;

public final class ExportAdapter extends TypeAdapter	implements CustomTypeAdapter {
	private Gson gson;
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;
	public ExportAdapter(Gson gson, FieldNameReader reader, JsonFieldWriter writer) {
		this.gson = gson;
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			((JsonExport)value).toJson(gson, out, intWriter);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		// A JSON null token is skipped and returned as null; any other token starts a fresh
		// JsonExport that fills itself from the stream.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		} else {
			JsonExport obj = new JsonExport();
			obj.fromJson(gson, in, intReader);
			return obj;
		}
	}
}
