/*
 * Converts DbConnectionConfig to and from a JSON object through Gson's streaming API, naming
 * properties through integer codes rather than literal keys. write and read handle a JSON null
 * themselves and otherwise delegate to writeData and readData. Writing asks fieldWriter to emit
 * the name for each code, and reading asks fieldNames to turn each key back into a code and
 * switches on it. Both directions must use the same five codes, or a written object will not read
 * back into the same fields.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DbConnectionConfigAdapter
	extends TypeAdapter<DbConnectionConfig> 
	implements CustomTypeAdapter {

	/**
	 * Turns each incoming property name into the integer code that the read switch dispatches on.
	 */
	private FieldNameReader fieldNames;
	private JsonFieldWriter fieldWriter;

	public DbConnectionConfigAdapter(Gson gson, FieldNameReader fieldNames, JsonFieldWriter fieldWriter) {
		this.fieldNames = fieldNames;
		this.fieldWriter = fieldWriter;
	}

	@Override
	public void write(JsonWriter out, DbConnectionConfig value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		writeData(out, value);
	}

	/**
	 * Properties come out in a fixed order, and a null string field becomes a JSON null through
	 * out.value.
	 */
	private void writeData(JsonWriter out, DbConnectionConfig value) throws IOException {
		out.beginObject();
		// the owner object never equals one of its fields, so every field is written, null ones too
		if ((Object) value != value.url) {
			fieldWriter.writeName(out, 169);
			out.value(value.url);
		}
		if ((Object) value != value.user) {
			fieldWriter.writeName(out, 468);
			out.value(value.user);
		}
		if ((Object) value != value.password) {
			fieldWriter.writeName(out, 234);
			out.value(value.password);
		}
		if ((Object) value != value.account) {
			fieldWriter.writeName(out, 469);
			out.value(value.account);
		}
		if ((Object) value != value.checksum) {
			fieldWriter.writeName(out, 450);
			out.value(value.checksum);
		}
		out.endObject();
	}

	@Override
	public DbConnectionConfig read(JsonReader in) throws IOException {
		// A top-level JSON null is consumed so the reader moves past it, and it yields a null
		// object.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		return readData(in);
	}

	/**
	 * Starts from a fresh object whose fields stay null unless their key appears; a repeated key
	 * overwrites the earlier value.
	 */
	private DbConnectionConfig readData(JsonReader in) throws IOException {
		DbConnectionConfig obj = new DbConnectionConfig();
		in.beginObject();
		while (in.hasNext()) {
			switch (fieldNames.indexByName(in)) {
				case 169:
					if (in.peek() != JsonToken.NULL) {
						// A JSON boolean is stored as its text, so true becomes "true"; numbers
						// and strings are read as text by nextString.
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.url = Boolean.toString(in.nextBoolean());
						} else {
							obj.url = in.nextString();
						}
					} else {
						// An explicit null clears the field, and nextNull consumes the token so
						// the loop can advance.
						obj.url = null;
						in.nextNull();
					}
					break;
				case 468:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.user = Boolean.toString(in.nextBoolean());
						} else {
							obj.user = in.nextString();
						}
					} else {
						obj.user = null;
						in.nextNull();
					}
					break;
				case 234:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.password = Boolean.toString(in.nextBoolean());
						} else {
							obj.password = in.nextString();
						}
					} else {
						obj.password = null;
						in.nextNull();
					}
					break;
				case 469:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.account = Boolean.toString(in.nextBoolean());
						} else {
							obj.account = in.nextString();
						}
					} else {
						obj.account = null;
						in.nextNull();
					}
					break;
				case 450:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.checksum = Boolean.toString(in.nextBoolean());
						} else {
							obj.checksum = in.nextString();
						}
					} else {
						obj.checksum = null;
						in.nextNull();
					}
					break;
				// A key whose code matches no case is skipped together with its value, so extra
				// properties do not stop the read.
				default:
					in.skipValue();
			} // switch
		} // while
		in.endObject();
		return obj;
	}
	
}
