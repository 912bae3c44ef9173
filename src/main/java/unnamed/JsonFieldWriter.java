package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Writes a JSON name or string value given by its index in the shared field-name table. */
public interface JsonFieldWriter {
	/**
	 * index must exist in the table; IntRangeAdapter uses 246 and 418.
	 */
	void writeName(JsonWriter jsonWriter, int index) throws IOException;

	void writeValue(JsonWriter jsonWriter, int index) throws IOException;
}
