/*
 * Writes each promo period enum constant as a fixed integer index through the field writer, and
 * turns indices read via indexByValue back into constants.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class PromoPeriodAdapter extends TypeAdapter implements CustomTypeAdapter {
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;

	public PromoPeriodAdapter(FieldNameReader reader, JsonFieldWriter writer) {
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			int index;
			if (value == Enums.tipPerioadaPromo.IntreZile) {
				index = 65;
			} else if (value == Enums.tipPerioadaPromo.Permanent) {
				index = 440;
			} else if (value == Enums.tipPerioadaPromo.IntreOre) {
				index = 442;
			} else {
				// Unlisted constants are written as -1; read has no case for it, so such a value
				// comes back as null.
				index = -1;
			}
			intWriter.writeValue(out, index);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		// Cases pair with the branches in write: Permanent is written as 440, and 440 reads back
		// as Permanent.
		switch(intReader.indexByValue(in)) {
			case 440:
				return Enums.tipPerioadaPromo.Permanent;
			case 65:
				return Enums.tipPerioadaPromo.IntreZile;
			case 442:
				return Enums.tipPerioadaPromo.IntreOre;
		}
		return null;
	}
}
