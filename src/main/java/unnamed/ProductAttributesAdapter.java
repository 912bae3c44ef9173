/*
 * Converts ProductAttributes beans to and from JSON objects. The two ints, id and position, are
 * written directly. label is written as a plain string. The attributes map, products map and items
 * list go through Gson adapters chosen by their type tokens. read switches on the index the
 * FieldNameReader returns for each name, and write emits those same indices in the same field set.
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

public final class ProductAttributesAdapter extends TypeAdapter implements CustomTypeAdapter {

    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public ProductAttributesAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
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

        ProductAttributes typedBean = (ProductAttributes)bean;

        Gson typeGson = gson;
        JsonFieldWriter fieldWriter = nameWriter;

        writer.beginObject();
        // id and position are primitive ints, so they are written on every call and boxed because
        // JsonWriter.value takes a Number.
        fieldWriter.writeName(writer, 63);
        writer.value(Integer.valueOf(typedBean.id));
        fieldWriter.writeName(writer, 38);
        writer.value(Integer.valueOf(typedBean.position));
        // label is written as a raw string value, with no adapter lookup.
        if ((Object) typedBean != typedBean.label) {
            fieldWriter.writeName(writer, 320);
            writer.value(typedBean.label);
        }
        if (typedBean != typedBean.attributes) {
            fieldWriter.writeName(writer, 173);
            // Each collection field uses a type token, and the same token class is used in read so
            // element types match. For example, attributes uses StringMapToken in both places.
            GsonTypeAdapters.adapterFor(typeGson, new StringMapToken(), typedBean.attributes).write(writer, typedBean.attributes);
        }
        if (typedBean != typedBean.products) {
            fieldWriter.writeName(writer, 453);
            GsonTypeAdapters.adapterFor(typeGson, new ProductMapToken(), typedBean.products).write(writer, typedBean.products);
        }
        if (typedBean != typedBean.items) {
            fieldWriter.writeName(writer, 59);
            GsonTypeAdapters.adapterFor(typeGson, new ProductVariantsListTypeToken(), typedBean.items).write(writer, typedBean.items);
        }
        writer.endObject();

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        ProductAttributes bean = new ProductAttributes();
        Gson typeGson = gson;
        FieldNameReader nameReader = this.nameReader;
        int nameId = 0;
        boolean isValue;

        reader.beginObject();
        while (reader.hasNext()) {
            // The name is resolved to an index first; the value token that follows is then either
            // read by a case below or skipped.
            nameId = nameReader.indexByName(reader);
            isValue = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 63:
                    if (isValue) {
                        // NumberFormatException from nextInt, for example on 1.5 or a non-numeric
                        // string, is rethrown as JsonSyntaxException so that callers see a Gson
                        // parse error.
                        try {
                            bean.id = reader.nextInt();
                        } catch (java.lang.NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null for a primitive field is consumed and otherwise ignored, leaving
                        // the value set by the ProductAttributes constructor.
                        reader.nextNull();
                    }
                    break;

                case 38:
                    if (isValue) {
                        try {
                            bean.position = reader.nextInt();
                        } catch (java.lang.NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;

                case 320:
                    if (isValue) {
                        // nextString also accepts numbers, so 42 becomes "42". Booleans need their
                        // own branch: true becomes "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            bean.label = reader.nextString();
                        } else {
                            bean.label = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        bean.label = null;
                        reader.nextNull();
                    }
                    break;

                case 173:
                    if (isValue) {
                        // The Gson adapter returns an untyped Object, which is cast to the raw Map
                        // that the field holds.
                        bean.attributes = (Map) typeGson.getAdapter(new StringMapToken()).read(reader);
                    } else {
                        bean.attributes = null;
                        reader.nextNull();
                    }
                    break;

                case 453:
                    if (isValue) {
                        bean.products = (Map) typeGson.getAdapter(new ProductMapToken()).read(reader);
                    } else {
                        bean.products = null;
                        reader.nextNull();
                    }
                    break;

                case 59:
                    if (isValue) {
                        bean.items = (List) typeGson.getAdapter(new ProductVariantsListTypeToken()).read(reader);
                    } else {
                        bean.items = null;
                        reader.nextNull();
                    }
                    break;

                // Names not listed above are skipped together with their whole value, so newer or
                // extra fields do not break reading.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return bean;
    }

}
