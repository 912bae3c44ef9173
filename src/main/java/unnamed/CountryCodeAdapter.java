/*
 * Maps the three CountryCode constants to integer value indices and back. write passes the index
 * to the JsonFieldWriter, and read gets an index from the FieldNameReader and returns the matching
 * constant. The pairs 81, 45 and 250 must stay the same in both methods.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CountryCodeAdapter extends TypeAdapter implements CustomTypeAdapter {

    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public CountryCodeAdapter(FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
        nameReader = fieldReader;
        nameWriter = fieldWriter;
    }

    @Override
	public final void write(JsonWriter writer, Object enumInstance) throws IOException {
        if (enumInstance == null) {
            writer.nullValue();
            return;
        }

        nameWriter.writeValue(writer, enumInstance == CountryCode.EN ? 81 :
                            enumInstance == CountryCode.CN ? 45 :
                            enumInstance == CountryCode.RO ? 250 : -1);

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        // The reader resolves the current JSON value to an index, so the wire form depends on the
        // value table behind the FieldNameReader.
        switch (nameReader.indexByValue(reader)) {
            case 81:
                return CountryCode.EN;
            case 45:
                return CountryCode.CN;
            case 250:
                return CountryCode.RO;
            // Any index outside the three known ones reads as null instead of throwing.
            default:
                return null;
        }
    }

}
