/*
 * Converts FisaExtras to and from a JSON object with two properties, one for the values field and
 * one for the entries field. The property names are resolved by numeric index through the injected
 * name writer and name reader. Each property is delegated to the Gson adapter for its own type
 * token, so the element formats come from whatever adapters Gson holds for those types. A JSON
 * null maps to a null object in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FisaExtrasJsonAdapter extends TypeAdapter implements CustomTypeAdapter {
  private Gson gson;
  private FieldNameReader fieldIndexReader;
  private JsonFieldWriter nameWriter;

  public FisaExtrasJsonAdapter(final Gson gson, final FieldNameReader fieldIndexReader, final JsonFieldWriter nameWriter) {
    this.gson = gson;
    this.fieldIndexReader = fieldIndexReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
    if (o == null) {
      jsonWriter.nullValue();
      return;
    }
    FisaExtras fisaExtras = (FisaExtras)o;
    jsonWriter.beginObject();
    if (fisaExtras != fisaExtras.values) {
      // Index 173 here must match case 173 in read, and 279 likewise, or the property written
      // would be skipped when read back.
      nameWriter.writeName(jsonWriter, 173);
      GsonTypeAdapters.adapterFor(gson, new FisaExtrasValuesToken(), fisaExtras.values).write(jsonWriter, fisaExtras.values);
    }
    if (fisaExtras != fisaExtras.entries) {
      nameWriter.writeName(jsonWriter, 279);
      GsonTypeAdapters.adapterFor(gson, new FisaExtrasEntriesToken(), fisaExtras.entries).write(jsonWriter, fisaExtras.entries);
    }
    jsonWriter.endObject();
  }

  @Override
  public final Object read(final JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    FisaExtras fisaExtras = new FisaExtras();
    reader.beginObject();
    while (reader.hasNext()) {
      // indexByName consumes the property name, so the next peek sees the value; unknown names
      // fall to the default case and their values are skipped.
      int fieldIndex = fieldIndexReader.indexByName(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 173: {
          if (notNull) {
            fisaExtras.values = gson.getAdapter(new FisaExtrasValuesToken()).read(reader);
            continue;
          }
          // An explicit JSON null sets the field to null, and the null token is consumed so the
          // loop can advance.
          fisaExtras.values = null;
          reader.nextNull();
          continue;
        }
        case 279: {
          if (notNull) {
            fisaExtras.entries = gson.getAdapter(new FisaExtrasEntriesToken()).read(reader);
            continue;
          }
          fisaExtras.entries = null;
          reader.nextNull();
          continue;
        }
        default: {
          reader.skipValue();
          continue;
        }
      }
    }
    reader.endObject();
    return fisaExtras;
  }
}
