/*
 * Maps the three ImportOption constants to integer value indices and back. write hands the index
 * to the JsonFieldWriter, and read turns an index from the FieldNameReader back into the constant.
 * The pairs 161, 10 and 405 must be identical in both methods for a round trip to return the same
 * constant.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ImportOptionAdapter extends TypeAdapter implements CustomTypeAdapter {

    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public ImportOptionAdapter(FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
        nameReader = fieldReader;
        nameWriter = fieldWriter;
    }

    @Override
	public final void write(JsonWriter writer, Object enumInstance) throws IOException {
        if (enumInstance == null) {
            writer.nullValue();
            return;
        }

        nameWriter.writeValue(writer, enumInstance == ImportOption.PRICES ? 161 :
                            enumInstance == ImportOption.AVAILABLE_IN_THIS_ROLE ? 10 :
                            enumInstance == ImportOption.WEIGHT_MODIFIER ? 405 : -1);

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        // For example, a value that the reader resolves to 10 yields AVAILABLE_IN_THIS_ROLE.
        switch (nameReader.indexByValue(reader)) {
            case 161:
                return ImportOption.PRICES;
            case 10:
                return ImportOption.AVAILABLE_IN_THIS_ROLE;
            case 405:
                return ImportOption.WEIGHT_MODIFIER;
            // Unrecognized indices read as null, so an unknown option is not reported as an error.
            default:
                return null;
        }
    }

}
