package ro.prinezo.cashkiosk;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * A banknote deposit made at the kiosk, kept on disk until it is synchronised: the card, the
 * amount and when. Written with the shared field-name table (cardCode, suma, data, mustSync).
 */
public class PersistentBeanItem {
	/**
	 * Indexes into the shared field-name table, not the names. Changing one makes earlier files
	 * lose that field, as unknown ids are skipped on reading.
	 */
	private static final int CARD_CODE = 276, SUMA = 362, DATA = 409, MUST_SYNC = 302;
	public String cardCode;
	public double suma;
	public long data;
	/**
	 * True by default, so a record read without mustSync still counts as not synchronised.
	 */
	public boolean mustSync = true;

	public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter fields) throws IOException {
		writer.beginObject();
		// A null cardCode is left out rather than written as null; reading it back leaves cardCode
		// null.
		if (cardCode != null) {
			fields.writeName(writer, CARD_CODE);
			writer.value(cardCode);
		}
		fields.writeName(writer, SUMA);
		writer.value(suma);
		fields.writeName(writer, DATA);
		writer.value(data);
		fields.writeName(writer, MUST_SYNC);
		writer.value(mustSync);
		writer.endObject();
	}

	// Unknown fields and nulls are skipped, leaving the defaults.
	public void fromJson(Gson gson, JsonReader reader, FieldNameReader fields) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// The name must be consumed first, so that peek then sees the value.
			int id = fields.indexByName(reader);
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
				continue;
			}
			switch (id) {
			case CARD_CODE:
				cardCode = reader.nextString();
				break;
			case SUMA:
				suma = reader.nextDouble();
				break;
			case DATA:
				data = reader.nextLong();
				break;
			case MUST_SYNC:
				mustSync = reader.nextBoolean();
				break;
			default:
				reader.skipValue();
			}
		}
		reader.endObject();
	}
}
