package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads the next JSON name or string value and gives its index in the shared field-name table, -1 if unknown. */
public interface FieldNameReader {
	int indexByName(JsonReader reader) throws IOException;

	/**
	 * Same table as indexByName, but this reads a string value.
	 */
	int indexByValue(JsonReader reader) throws IOException;
}
