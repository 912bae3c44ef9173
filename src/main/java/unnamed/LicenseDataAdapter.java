/*
 * Converts LicenseData to and from a JSON object, naming properties through integer codes resolved
 * by fieldWriter and fieldNames. The four string fields are handled directly, while the date and
 * both maps go through Gson adapters, with the type token classes supplying the full generic map
 * types. write and read deal with a top-level null and then hand off to writeData and readData.
 * Each code used in writeData has a matching case in readData, which is what lets a written object
 * read back into the same fields.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

public final class LicenseDataAdapter
	extends TypeAdapter<LicenseData> 
	implements CustomTypeAdapter {

	private Gson gson;
	private FieldNameReader fieldNames;
	private JsonFieldWriter fieldWriter;

	public LicenseDataAdapter(Gson gson, FieldNameReader fieldNames, JsonFieldWriter fieldWriter) {
		this.gson = gson;
		this.fieldNames = fieldNames;
		this.fieldWriter = fieldWriter;
	}

	@Override
	public void write(JsonWriter out, LicenseData value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		writeData(out, value);
	}

	/**
	 * The date and both maps are written by adapters obtained from GsonTypeAdapters.adapterFor,
	 * with the value passed in alongside the type.
	 */
	private void writeData(JsonWriter out, LicenseData value) throws IOException {
		out.beginObject();
		// the owner object never equals one of its fields, so every field is written, null ones too
		if ((Object) value != value.bdID) {
			fieldWriter.writeName(out, 111);
			out.value(value.bdID);
		}
		if ((Object) value != value.clientName) {
			fieldWriter.writeName(out, 145);
			out.value(value.clientName);
		}
		if ((Object) value != value.pcName) {
			fieldWriter.writeName(out, 431);
			out.value(value.pcName);
		}
		if ((Object) value != value.checksum) {
			// Uses the same code, 450, as the checksum in DbConnectionConfigAdapter, so both
			// adapters name that property alike.
			fieldWriter.writeName(out, 450);
			out.value(value.checksum);
		}
		if ((Object) value != value.dataGenerare) {
			fieldWriter.writeName(out, 3);
			GsonTypeAdapters.adapterFor(gson, Date.class, value.dataGenerare).write(out, value.dataGenerare);
		}
		if ((Object) value != value.commonAttr) {
			fieldWriter.writeName(out, 109);
			GsonTypeAdapters.adapterFor(gson, new CommonAttributesTypeToken(), value.commonAttr).write(out, value.commonAttr);
		}
		if ((Object) value != value.attributes) {
			fieldWriter.writeName(out, 178);
			GsonTypeAdapters.adapterFor(gson, new LicenseAttributesTypeToken(), value.attributes).write(out, value.attributes);
		}
		out.endObject();
	}

	@Override
	public LicenseData read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		return readData(in);
	}

	/**
	 * A new LicenseData starts with empty maps from its field initializers, and a key holding null
	 * replaces them with null.
	 */
	private LicenseData readData(JsonReader in) throws IOException {
		LicenseData obj = new LicenseData();
		in.beginObject();
		while (in.hasNext()) {
			switch (fieldNames.indexByName(in)) {
				case 111:
					if (in.peek() != JsonToken.NULL) {
						// A JSON boolean is stored as its text, such as "false"; any other
						// non-null token is read with nextString.
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.bdID = Boolean.toString(in.nextBoolean());
						} else {
							obj.bdID = in.nextString();
						}
					} else {
						obj.bdID = null;
						in.nextNull();
					}
					break;
				case 145:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.clientName = Boolean.toString(in.nextBoolean());
						} else {
							obj.clientName = in.nextString();
						}
					} else {
						obj.clientName = null;
						in.nextNull();
					}
					break;
				case 431:
					if (in.peek() != JsonToken.NULL) {
						if (in.peek() == JsonToken.BOOLEAN) {
							obj.pcName = Boolean.toString(in.nextBoolean());
						} else {
							obj.pcName = in.nextString();
						}
					} else {
						obj.pcName = null;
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
				case 3:
					if (in.peek() != JsonToken.NULL) {
						// Reads with whatever Date adapter the Gson instance has, so the accepted
						// date text depends on how that instance was built.
						obj.dataGenerare = gson.getAdapter(Date.class).read(in);
					} else {
						obj.dataGenerare = null;
						in.nextNull();
					}
					break;
				case 109:
					if (in.peek() != JsonToken.NULL) {
						// The token subclass keeps the type arguments, so getAdapter builds a
						// Map<String, String> adapter.
						obj.commonAttr = gson.getAdapter(new CommonAttributesTypeToken()).read(in);
					} else {
						obj.commonAttr = null;
						in.nextNull();
					}
					break;
				case 178:
					if (in.peek() != JsonToken.NULL) {
						// Each key maps to a list of string maps, the shape that
						// LicenseLoader.parseAttributes walks.
						obj.attributes = gson.getAdapter(new LicenseAttributesTypeToken()).read(in);
					} else {
						obj.attributes = null;
						in.nextNull();
					}
					break;
				default:
					// Keys with no matching code are skipped together with their value.
					in.skipValue();
			} // switch
		} // while
		in.endObject();
		return obj;
	}
	
}
