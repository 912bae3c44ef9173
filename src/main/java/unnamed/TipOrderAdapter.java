/*
 * Serializes the order type enum as a fixed integer index through the field writer, and maps
 * indices from indexByValue back to constants.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class TipOrderAdapter extends TypeAdapter implements CustomTypeAdapter {
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;

	public TipOrderAdapter(FieldNameReader reader, JsonFieldWriter writer) {
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			int index;
			if (value == Enums.TIP_ORDER.APROVIZIONARE) {
				index = 0;
			} else if (value == Enums.TIP_ORDER.VANZARE) {
				index = 195;
			} else {
				// An unlisted constant becomes -1; read has no case for -1, so it comes back as
				// null.
				index = -1;
			}
			intWriter.writeValue(out, index);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		// Mirrors write: APROVIZIONARE goes out as 0, and 0 reads back as APROVIZIONARE.
		switch(intReader.indexByValue(in)) {
			case 195:
				return Enums.TIP_ORDER.VANZARE;
			case 0:
				return Enums.TIP_ORDER.APROVIZIONARE;
		}
		return null;
	}
}
