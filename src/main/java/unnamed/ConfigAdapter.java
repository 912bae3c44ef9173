/*
 * Converts ConfigData beans to and from JSON objects using Gson's streaming API. On write, each
 * field's name index goes through the JsonFieldWriter and the value follows, with the map and list
 * fields handed to adapters obtained from the shared Gson. On read, the FieldNameReader turns each
 * incoming name back into an index, and a switch on that index fills a fresh bean. The two
 * directions stay compatible only while they agree on the index and the type token for every
 * field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ConfigAdapter extends TypeAdapter implements CustomTypeAdapter {

    /**
     * Used to look up adapters for the nested map and list fields, so their element types are
     * serialized by whatever Gson has registered.
     */
    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public ConfigAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
        gson = aGson;
        nameReader = fieldReader;
        nameWriter = fieldWriter;
    }

    @Override
	public final void write(JsonWriter writer, Object bean) throws IOException {
        // A null bean is written as JSON null, not as an empty object, and read maps JSON null
        // back to null.
        if (bean == null) {
            writer.nullValue();
            return;
        }

        ConfigData typedBean = (ConfigData)bean;

        writer.beginObject();
        if (typedBean != typedBean.options) {
            // Index 173 must match the case label in read; if either side changes alone, the field
            // is silently skipped on the way back in.
            nameWriter.writeName(writer, 173);
            GsonTypeAdapters.adapterFor(gson, new OptionMapToken(), typedBean.options).write(writer, typedBean.options);
        }
        if (typedBean != typedBean.items) {
            nameWriter.writeName(writer, 249);
            // Uses ProductAttributesListTypeToken, which must match the token used when reading this field.
            GsonTypeAdapters.adapterFor(gson, new ProductAttributesListTypeToken(), typedBean.items).write(writer, typedBean.items);
        }
        writer.endObject();

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        ConfigData bean = new ConfigData();
        int nameId = 0;
        boolean isValue;

        reader.beginObject();
        while (reader.hasNext()) {
            nameId = nameReader.indexByName(reader);
            // The name has already been consumed here, so peek sees the value token. For
            // {"options": null} this is false, and the null branch consumes the token.
            isValue = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 173:
                    if (isValue) {
                        bean.options = (Map) gson.getAdapter(new OptionMapToken()).read(reader);
                    } else {
                        bean.options = null;
                        reader.nextNull();
                    }
                    break;

                case 249:
                    if (isValue) {
                        bean.items = (List) gson.getAdapter(new ProductAttributesListTypeToken()).read(reader);
                    } else {
                        bean.items = null;
                        reader.nextNull();
                    }
                    break;

                // A name whose index matches no case has its whole value skipped, nested objects
                // and arrays included. Extra fields therefore do not stop parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return bean;
    }

}
