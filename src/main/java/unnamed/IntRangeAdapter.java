/*
 * Converts IntRange beans to and from JSON objects that have two bounds, min and max. write emits
 * each bound under its name index through Gson's Integer adapter. read walks the object's names
 * via the FieldNameReader and fills a new IntRange by switching on the index. Names 246 and 418
 * must be the same on both sides.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IntRangeAdapter extends TypeAdapter implements CustomTypeAdapter {

    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public IntRangeAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
        gson = aGson;
        nameReader = fieldReader;
        nameWriter = fieldWriter;
    }

    @Override
	public final void write(JsonWriter writer, Object bean) throws IOException {
        if (bean == null) {
            writer.nullValue();
            return;
        }

        IntRange typedBean = (IntRange)bean;

        Gson typeGson = gson;
        JsonFieldWriter fieldWriter = nameWriter;

        writer.beginObject();
        if ((Object) typedBean != typedBean.min) {
            fieldWriter.writeName(writer, 246);
            // The bounds go through Gson's Integer adapter, so a null bound is written by that
            // adapter rather than by this class.
            GsonTypeAdapters.adapterFor(typeGson, Integer.class, typedBean.min).write(writer, typedBean.min);
        }
        if ((Object) typedBean != typedBean.max) {
            fieldWriter.writeName(writer, 418);
            GsonTypeAdapters.adapterFor(typeGson, Integer.class, typedBean.max).write(writer, typedBean.max);
        }
        writer.endObject();

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        IntRange bean = new IntRange();
        Gson typeGson = gson;
        FieldNameReader nameReader = this.nameReader;
        int nameId = 0;
        boolean isValue;

        reader.beginObject();
        while (reader.hasNext()) {
            // Each name is turned into an index before its value is read, so the switch decides
            // how many tokens to consume.
            nameId = nameReader.indexByName(reader);
            isValue = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 246:
                    if (isValue) {
                        // An explicit JSON null sets the bound to null, which keeps "no bound"
                        // distinct from a bound of zero.
                        bean.min = typeGson.getAdapter(Integer.class).read(reader);
                    } else {
                        bean.min = null;
                        reader.nextNull();
                    }
                    break;

                case 418:
                    if (isValue) {
                        bean.max = typeGson.getAdapter(Integer.class).read(reader);
                    } else {
                        bean.max = null;
                        reader.nextNull();
                    }
                    break;

                // Unknown names are skipped along with their values, so an object like
                // {"min":1,"step":2} still yields min 1.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return bean;
    }

}
