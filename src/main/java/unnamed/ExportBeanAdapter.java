/*
 * Lets Gson read and write JsonExportBean values by calling the bean's own toJson and fromJson
 * with the stored Gson instance and field reader or writer.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.JsonExportBean;

public final class ExportBeanAdapter extends TypeAdapter implements CustomTypeAdapter {
	private Gson gson;
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;
	public ExportBeanAdapter(Gson gson, FieldNameReader reader, JsonFieldWriter writer) {
		this.gson = gson;
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		// A null bean is written as JSON null, which matches read, where a null token turns back
		// into null.
		if (value == null) {
			out.nullValue();
		} else {
			((JsonExportBean)value).toJson(gson, out, intWriter);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		} else {
			JsonExportBean obj = new JsonExportBean();
			obj.fromJson(gson, in, intReader);
			return obj;
		}
	}
}
