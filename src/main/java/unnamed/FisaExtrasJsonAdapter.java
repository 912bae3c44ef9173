package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter for FisaExtras, using numeric field indices in the same way as FisaJsonAdapter.
 */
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
  public final void write(final JsonWriter out, final Object o) throws IOException {
    if (o == null) {
      out.nullValue();
      return;
    }
    FisaExtras value = (FisaExtras)o;
    Gson gson = this.gson;
    JsonFieldWriter nameWriter = this.nameWriter;
    JsonWriter jsonWriter = out;
    Gson gson2 = gson;
    FisaExtras fisaExtras = value;
    jsonWriter.beginObject();
    // The value is compared with the holder object, so the check always passes and null maps are
    // written as JSON null.
    if (fisaExtras != fisaExtras.values) {
      nameWriter.writeName(jsonWriter, 173);
      Map values;
      GsonTypeAdapters.adapterFor(gson2, new FisaExtrasValuesToken(), values = fisaExtras.values).write(jsonWriter, values);
    }
    if (fisaExtras != fisaExtras.entries) {
      nameWriter.writeName(jsonWriter, 279);
      GsonTypeAdapters.adapterFor(gson2, new FisaExtrasEntriesToken(), fisaExtras.entries).write(jsonWriter, (Object)fisaExtras.entries);
    }
    jsonWriter.endObject();
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    // A JSON null becomes a null object rather than an empty FisaExtras.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }
    FisaExtras fisaExtras;
    FisaExtras fisaExtras2 = fisaExtras = new FisaExtras();
    Gson gson = this.gson;
    FieldNameReader fieldIndexReader = this.fieldIndexReader;
    JsonReader reader = jsonReader;
    Gson gson2 = gson;
    FisaExtras fisaExtras3 = fisaExtras2;
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = fieldIndexReader.indexByName(reader);
      JsonReader jsonReader2 = reader;
      Gson gson3 = gson2;
      FisaExtras fisaExtras4 = fisaExtras3;
      boolean notNull = jsonReader2.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 173: {
          if (notNull) {
            fisaExtras4.values = (Map)gson3.getAdapter(new FisaExtrasValuesToken()).read(jsonReader2);
            continue;
          }
          fisaExtras4.values = null;
          jsonReader2.nextNull();
          continue;
        }
        case 279: {
          if (notNull) {
            fisaExtras4.entries = (List)gson3.getAdapter(new FisaExtrasEntriesToken()).read(jsonReader2);
            continue;
          }
          fisaExtras4.entries = null;
          jsonReader2.nextNull();
          continue;
        }
        // Unknown indices are skipped so that extra fields do not break reading.
        default: {
          jsonReader2.skipValue();
          continue;
        }
      }
    }
    reader.endObject();
    return fisaExtras;
  }
}
