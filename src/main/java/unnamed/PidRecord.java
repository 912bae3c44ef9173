/*
 * Holds the process id, the start time as text and a corrupted flag for a PID file, and converts
 * itself to and from JSON by hand. Property names go through JsonFieldWriter and FieldNameReader
 * by numeric id: 156 for processId, 184 for startedAt and 427 for corrupted. The read and write
 * sides must keep the same ids.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class PidRecord implements Serializable {
	protected Integer processId;
	protected String startedAt;
	/**
	 * Set when parsing fails; ensureSingleInstance then ignores processId and replaces the file.
	 */
	protected boolean corrupted;

	public Integer getProcessId() {
		return processId;
	}

	public void setProcessId(Integer processId) {
		this.processId = processId;
	}

	public String getStartedAt() {
		return startedAt;
	}

	public void setStartedAt(String startedAt) {
		this.startedAt = startedAt;
	}

	@Override
	public String toString() {
		return "{" +
				"Corrupted=" + corrupted +
				", ProcessId=" + processId +
				", startedAt='" + startedAt + '\'' +
				'}';
	}

	public boolean isCorrupted() {
		return corrupted;
	}

	public void setCorrupted(boolean corrupted) {
		this.corrupted = corrupted;
	}

	//
	// Json
	//
	public void toJson(Gson gson, JsonWriter jsonWriter, JsonFieldWriter fieldWriter) throws IOException {
		jsonWriter.beginObject();
			toJsonBody(gson, jsonWriter, fieldWriter);
		jsonWriter.endObject();
	}

	/**
	 * Writes only the properties, not the braces, so it needs an object already begun, as toJson
	 * provides. The corrupted flag is written too, so a record saved while flagged is read back
	 * flagged.
	 */
	public void toJsonBody(Gson gson, JsonWriter jsonWriter, JsonFieldWriter fieldWriter) throws IOException {
		// always true: the fields are written even when null
		if ((Object) this != this.processId) {
			fieldWriter.writeName(jsonWriter, 156);
			Integer tmppid = this.processId;
			GsonTypeAdapters.adapterFor(gson, Integer.class, tmppid).write(jsonWriter, tmppid);
		}
		if ((Object) this != this.startedAt) {
			fieldWriter.writeName(jsonWriter, 184);
			jsonWriter.value(this.startedAt);
		}

		fieldWriter.writeName(jsonWriter, 427);
		jsonWriter.value(this.corrupted);
	}

	/**
	 * Expects the reader at the start of an object and leaves it just after the object's end.
	 */
	public void fromJson(Gson gson, JsonReader jsonReader, FieldNameReader fieldIdReader) throws IOException {
		jsonReader.beginObject();
		while(jsonReader.hasNext()) {
			int fieldId = fieldIdReader.indexByName(jsonReader);
			fromJsonField(gson, jsonReader, fieldId);
		}
		jsonReader.endObject();
	}

	/**
	 * Expects the reader at the value that follows a property name. A null processId or startedAt
	 * sets that field to null, but a null corrupted keeps the current value; unknown ids have
	 * their value skipped.
	 */
	public void fromJsonField(Gson gson, JsonReader jsonReader, int fieldId) throws IOException {
		boolean hasValue = jsonReader.peek() != JsonToken.NULL;
		switch (fieldId) {
			case 156:
				if (hasValue) {
					TypeAdapter tmpTypeAdapter = gson.getAdapter(Integer.class);
					this.processId = (Integer)tmpTypeAdapter.read(jsonReader);
				} else {
					this.processId = null;
					jsonReader.nextNull();
				}
				return;
			case 184:
				if (hasValue) {
					// A boolean token is stored as the text true or false.
					if (jsonReader.peek() == JsonToken.BOOLEAN) {
						this.startedAt = Boolean.toString(jsonReader.nextBoolean());
					} else {
						this.startedAt = jsonReader.nextString();
					}
				} else {
					this.startedAt = null;
					jsonReader.nextNull();
				}
				return;
			case 427:
				if (hasValue) {
					TypeAdapter tmpTypeAdapter = gson.getAdapter(Boolean.class);
					this.corrupted = (Boolean) tmpTypeAdapter.read(jsonReader);
				} else {
					jsonReader.nextNull();
				}
				return;
		}
		jsonReader.skipValue();
	}
}
