package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter for FisaRecord that identifies fields by numeric index through the field name
 * reader and writer.
 */
public final class FisaJsonAdapter extends TypeAdapter implements CustomTypeAdapter {
  private Gson gson;
  private FieldNameReader fieldIndexReader;
  private JsonFieldWriter nameWriter;

  public FisaJsonAdapter(final Gson gson, final FieldNameReader fieldIndexReader, final JsonFieldWriter nameWriter) {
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
    FisaRecord value = (FisaRecord)o;
    Gson gson = this.gson;
    JsonFieldWriter nameWriter = this.nameWriter;
    JsonWriter jsonWriter = out;
    Gson gson2 = gson;
    FisaRecord fisaRecord = value;
    jsonWriter.beginObject();
    // These checks compare a field with the record itself, which is never the same reference, so
    // every object field is always written, including nulls.
    if ((Object)fisaRecord != fisaRecord.label) {
      // Field indices must match the case labels in read; changing one on only one side loses that
      // field on a round trip.
      nameWriter.writeName(jsonWriter, 308);
      jsonWriter.value(fisaRecord.label);
    }
    if (fisaRecord != fisaRecord.entries) {
      nameWriter.writeName(jsonWriter, 393);
      GsonTypeAdapters.adapterFor(gson2, new FisaEntriesToken(), fisaRecord.entries).write(jsonWriter, (Object)fisaRecord.entries);
    }
    if (fisaRecord != fisaRecord.properties) {
      nameWriter.writeName(jsonWriter, 453);
      GsonTypeAdapters.adapterFor(gson2, new FisaPropertiesToken(), fisaRecord.properties).write(jsonWriter, (Object)fisaRecord.properties);
    }
    if (fisaRecord != fisaRecord.metadata) {
      nameWriter.writeName(jsonWriter, 183);
      Map metadata;
      GsonTypeAdapters.adapterFor(gson2, new FisaMetadataToken(), metadata = fisaRecord.metadata).write(jsonWriter, metadata);
    }
    // The int and double fields are written unconditionally, since primitives cannot be null.
    nameWriter.writeName(jsonWriter, 369);
    jsonWriter.value(Integer.valueOf(fisaRecord.primaryValue));
    nameWriter.writeName(jsonWriter, 29);
    jsonWriter.value(Integer.valueOf(fisaRecord.secondaryValue));
    nameWriter.writeName(jsonWriter, 357);
    Double amount;
    // Written through the runtime adapter for double, so the configured Gson double handling
    // applies.
    GsonTypeAdapters.adapterFor(gson2, Double.TYPE, amount = Double.valueOf(fisaRecord.amount)).write(jsonWriter, amount);
    jsonWriter.endObject();
  }

  @Override
  public final Object read(final JsonReader jsonReader) throws IOException {
    // A JSON null becomes a null record rather than an empty one.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }
    FisaRecord fisaRecord;
    FisaRecord fisaRecord2 = fisaRecord = new FisaRecord();
    Gson gson = this.gson;
    FieldNameReader fieldIndexReader = this.fieldIndexReader;
    JsonReader reader = jsonReader;
    Gson gson2 = gson;
    FisaRecord fisaRecord3 = fisaRecord2;
    reader.beginObject();
    while (reader.hasNext()) {
      String nextString;
      int fieldIndex = fieldIndexReader.indexByName(reader);
      JsonReader jsonReader2 = reader;
      Gson gson3 = gson2;
      FisaRecord fisaRecord4 = fisaRecord3;
      // The null check is taken before the value is consumed, because each case reads the value
      // differently.
      boolean notNull = jsonReader2.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 308: {
          if (notNull) {
            // Label accepts a JSON boolean as well and stores it as the text "true" or "false".
            if (jsonReader2.peek() != JsonToken.BOOLEAN) {
              nextString = jsonReader2.nextString();
            }
            else {
              nextString = Boolean.toString(jsonReader2.nextBoolean());
            }
            fisaRecord4.label = nextString;
            continue;
          }
          fisaRecord4.label = null;
          jsonReader2.nextNull();
          continue;
        }
        case 393: {
          if (notNull) {
            fisaRecord4.entries = (List)gson3.getAdapter(new FisaEntriesToken()).read(jsonReader2);
            continue;
          }
          fisaRecord4.entries = null;
          jsonReader2.nextNull();
          continue;
        }
        case 453: {
          if (notNull) {
            fisaRecord4.properties = (Map)gson3.getAdapter(new FisaPropertiesToken()).read(jsonReader2);
            continue;
          }
          fisaRecord4.properties = null;
          jsonReader2.nextNull();
          continue;
        }
        case 183: {
          if (notNull) {
            fisaRecord4.metadata = (Map)gson3.getAdapter(new FisaMetadataToken()).read(jsonReader2);
            continue;
          }
          fisaRecord4.metadata = null;
          jsonReader2.nextNull();
          continue;
        }
        case 369: {
          if (notNull) {
            try {
              // A number that does not fit an int is rethrown as JsonSyntaxException, the usual
              // Gson parse error.
              fisaRecord4.primaryValue = jsonReader2.nextInt();
            }
            catch (NumberFormatException cause) {
              throw new JsonSyntaxException(cause);
            }
            continue;
          }
          // A null for a primitive field is consumed and the default value of the new record is
          // kept.
          jsonReader2.nextNull();
          continue;
        }
        case 29: {
          if (notNull) {
            try {
              fisaRecord4.secondaryValue = jsonReader2.nextInt();
            }
            catch (NumberFormatException cause2) {
              throw new JsonSyntaxException(cause2);
            }
            continue;
          }
          jsonReader2.nextNull();
          continue;
        }
        case 357: {
          if (notNull) {
            // Unboxing a null Double result here would throw; the null case is handled above
            // before any read.
            fisaRecord4.amount = (Double)gson3.getAdapter(Double.class).read(jsonReader2);
            continue;
          }
          jsonReader2.nextNull();
          continue;
        }
        // Unknown field indices are skipped, so extra fields from newer data do not break reading.
        default: {
          jsonReader2.skipValue();
          continue;
        }
      }
    }
    reader.endObject();
    return fisaRecord;
  }
}
