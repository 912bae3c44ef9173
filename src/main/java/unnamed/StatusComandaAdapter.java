/*
 * Converts the order status enum to and from a fixed integer index in JSON, writing via the
 * injected field writer and reading via indexByValue.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class StatusComandaAdapter extends TypeAdapter	implements CustomTypeAdapter {
	
	private FieldNameReader intReader;
	private JsonFieldWriter intWriter;

	public StatusComandaAdapter(FieldNameReader reader, JsonFieldWriter writer) {
		this.intReader = reader;
		this.intWriter = writer;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			int index;
			if (value == Enums.status_comanda.Deschis) {
				index = 367;
			} else if (value == Enums.status_comanda.LaPlata) {
				index = 1;
			} else if (value == Enums.status_comanda.Incasat) {
				index = 271;
			} else if (value == Enums.status_comanda.Inchis) {
				index = 217;
			} else {
				// Constants outside the four listed are written as -1, which has no read case and
				// so reads back as null.
				index = -1;
			}
			intWriter.writeValue(out, index);
		}
	}
	
	@Override
	public Object read(JsonReader in) throws IOException {
		// Each case undoes a write branch; for example, LaPlata is written as 1 and 1 reads back
		// as LaPlata.
		switch(intReader.indexByValue(in)) {
			case 271:
				return Enums.status_comanda.Incasat;
			case 217:
				return Enums.status_comanda.Inchis;
			case 367:
				return Enums.status_comanda.Deschis;
			case 1:
				return Enums.status_comanda.LaPlata;
		}
		return null;
	}
}
