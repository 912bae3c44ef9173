/*
 * Converts ProductVariants beans to and from JSON objects with three fields. id is a primitive
 * int, written directly. The attributes map and the variants list go through Gson adapters chosen
 * by type token. read turns each name into an index with the FieldNameReader and fills a fresh
 * bean by switching on it. Indices 38, 173 and 254 and the token classes must match between the
 * two methods.
 */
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

public final class ProductVariantsAdapter extends TypeAdapter implements CustomTypeAdapter {

    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public ProductVariantsAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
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

        ProductVariants typedBean = (ProductVariants)bean;

        Gson typeGson = gson;
        JsonFieldWriter fieldWriter = nameWriter;

        writer.beginObject();
        // id is a primitive and is therefore always written, boxed for JsonWriter.value.
        fieldWriter.writeName(writer, 38);
        writer.value(Integer.valueOf(typedBean.id));
        if (typedBean != typedBean.attributes) {
            fieldWriter.writeName(writer, 173);
            // AttributeMapToken here must be the same token class used in read, or element types
            // would be decoded differently.
            GsonTypeAdapters.adapterFor(typeGson, new AttributeMapToken(), typedBean.attributes).write(writer, typedBean.attributes);
        }
        if (typedBean != typedBean.variants) {
            fieldWriter.writeName(writer, 254);
            // The variants list is written through the adapter that Gson resolves for
            // VariantListToken.
            GsonTypeAdapters.adapterFor(typeGson, new VariantListToken(), typedBean.variants).write(writer, typedBean.variants);
        }
        writer.endObject();

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        ProductVariants bean = new ProductVariants();
        Gson typeGson = gson;
        FieldNameReader nameReader = this.nameReader;
        int nameId = 0;
        boolean isValue;

        reader.beginObject();
        while (reader.hasNext()) {
            // The name token is consumed here, so the switch always operates on the value that
            // follows it.
            nameId = nameReader.indexByName(reader);
            isValue = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 38:
                    if (isValue) {
                        try {
                            bean.id = reader.nextInt();
                        } catch (java.lang.NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // null for the primitive id is consumed without assignment, so the
                        // constructor's value stays in place.
                        reader.nextNull();
                    }
                    break;

                case 173:
                    if (isValue) {
                        // The result of the Gson adapter is cast to the raw Map type of the field.
                        bean.attributes = (Map) typeGson.getAdapter(new AttributeMapToken()).read(reader);
                    } else {
                        bean.attributes = null;
                        reader.nextNull();
                    }
                    break;

                case 254:
                    if (isValue) {
                        bean.variants = (List) typeGson.getAdapter(new VariantListToken()).read(reader);
                    } else {
                        bean.variants = null;
                        reader.nextNull();
                    }
                    break;

                // Any other name is skipped with its full value, so unknown fields are tolerated.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return bean;
    }

}
