/*
 * Maps each discount type enum constant to a fixed integer index for JSON and back. It writes
 * through the injected field writer and reads through the field-name reader's indexByValue.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class DiscountTypeAdapter extends TypeAdapter implements CustomTypeAdapter {
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;

	public DiscountTypeAdapter(FieldNameReader reader, JsonFieldWriter writer) {
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			int index;
			if (value == Enums.tipDiscountPromo.Procent) {
				index = 170;
			} else if (value == Enums.tipDiscountPromo.PretFix) {
				index = 28;
			} else if (value == Enums.tipDiscountPromo.UnuPlusUnuGratis) {
				index = 455;
			} else if (value == Enums.tipDiscountPromo.ValFixa) {
				index = 179;
			} else {
				// Any constant not listed is written as -1, which read has no case for, so it
				// reads back as null.
				index = -1;
			}
			intWriter.writeValue(out, index);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		// Each case mirrors a branch in write; for example, Procent goes out as 170 and 170 comes
		// back as Procent.
		switch(intReader.indexByValue(in)) {
			case 455:
				return Enums.tipDiscountPromo.UnuPlusUnuGratis;
			case 170:
				return Enums.tipDiscountPromo.Procent;
			case 179:
				return Enums.tipDiscountPromo.ValFixa;
			case 28:
				return Enums.tipDiscountPromo.PretFix;
		}
		return null;
	}
}
