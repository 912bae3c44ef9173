/*
 * Converts FisaRecord to and from a JSON object whose property names are resolved by numeric index
 * through the injected name writer and name reader. The label is written as a plain string. The
 * entries, properties and metadata fields go through Gson adapters for their type tokens, and the
 * two int values and the double amount are always written. Reading walks the object one property
 * at a time, so property order does not matter, unknown properties are skipped, and any property
 * absent from the input keeps the value a new FisaRecord starts with.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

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
  public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
    if (o == null) {
      jsonWriter.nullValue();
      return;
    }
    FisaRecord fisaRecord = (FisaRecord)o;
    jsonWriter.beginObject();
    if ((Object)fisaRecord != fisaRecord.label) {
      nameWriter.writeName(jsonWriter, 308);
      jsonWriter.value(fisaRecord.label);
    }
    if (fisaRecord != fisaRecord.entries) {
      nameWriter.writeName(jsonWriter, 393);
      GsonTypeAdapters.adapterFor(gson, new FisaEntriesToken(), fisaRecord.entries).write(jsonWriter, fisaRecord.entries);
    }
    if (fisaRecord != fisaRecord.properties) {
      nameWriter.writeName(jsonWriter, 453);
      GsonTypeAdapters.adapterFor(gson, new FisaPropertiesToken(), fisaRecord.properties).write(jsonWriter, fisaRecord.properties);
    }
    if (fisaRecord != fisaRecord.metadata) {
      nameWriter.writeName(jsonWriter, 183);
      GsonTypeAdapters.adapterFor(gson, new FisaMetadataToken(), fisaRecord.metadata).write(jsonWriter, fisaRecord.metadata);
    }
    // The two integers and the amount are written unconditionally, so a record always carries
    // them, even when they are zero.
    nameWriter.writeName(jsonWriter, 369);
    jsonWriter.value(Integer.valueOf(fisaRecord.primaryValue));
    nameWriter.writeName(jsonWriter, 29);
    jsonWriter.value(Integer.valueOf(fisaRecord.secondaryValue));
    nameWriter.writeName(jsonWriter, 357);
    GsonTypeAdapters.adapterFor(gson, Double.TYPE, fisaRecord.amount).write(jsonWriter, fisaRecord.amount);
    jsonWriter.endObject();
  }

  @Override
  public final Object read(final JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    FisaRecord fisaRecord = new FisaRecord();
    reader.beginObject();
    while (reader.hasNext()) {
      String nextString;
      int fieldIndex = fieldIndexReader.indexByName(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 308: {
          if (notNull) {
            // A boolean label is accepted and stored as its text, so true becomes the string true;
            // a number is read through nextString as its text.
            if (reader.peek() != JsonToken.BOOLEAN) {
              nextString = reader.nextString();
            }
            else {
              nextString = Boolean.toString(reader.nextBoolean());
            }
            fisaRecord.label = nextString;
            continue;
          }
          // Unlike the int and amount cases, an explicit null clears the label and the
          // object-valued fields.
          fisaRecord.label = null;
          reader.nextNull();
          continue;
        }
        case 393: {
          if (notNull) {
            fisaRecord.entries = gson.getAdapter(new FisaEntriesToken()).read(reader);
            continue;
          }
          fisaRecord.entries = null;
          reader.nextNull();
          continue;
        }
        case 453: {
          if (notNull) {
            fisaRecord.properties = gson.getAdapter(new FisaPropertiesToken()).read(reader);
            continue;
          }
          fisaRecord.properties = null;
          reader.nextNull();
          continue;
        }
        case 183: {
          if (notNull) {
            fisaRecord.metadata = gson.getAdapter(new FisaMetadataToken()).read(reader);
            continue;
          }
          fisaRecord.metadata = null;
          reader.nextNull();
          continue;
        }
        case 369: {
          if (notNull) {
            // nextInt throws NumberFormatException for a value that is not an exact int, such as
            // 1.5; it is rethrown as JsonSyntaxException, so callers see a single kind of parse
            // error.
            try {
              fisaRecord.primaryValue = reader.nextInt();
            }
            catch (NumberFormatException cause) {
              throw new JsonSyntaxException(cause);
            }
            continue;
          }
          // A null primary value is consumed and ignored, leaving the field as it was before this
          // property was read.
          reader.nextNull();
          continue;
        }
        case 29: {
          if (notNull) {
            try {
              fisaRecord.secondaryValue = reader.nextInt();
            }
            catch (NumberFormatException cause2) {
              throw new JsonSyntaxException(cause2);
            }
            continue;
          }
          reader.nextNull();
          continue;
        }
        case 357: {
          if (notNull) {
            // A JSON null never reaches this read; it is consumed in the branch below, and the
            // amount keeps its prior value.
            fisaRecord.amount = gson.getAdapter(Double.class).read(reader);
            continue;
          }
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
    return fisaRecord;
  }
}
