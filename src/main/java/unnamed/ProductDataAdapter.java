/*
 * Converts ProductData beans to and from JSON objects. Two primitive ints, id and count, are
 * always written. The tags, locales and prices maps and the priceList list go through Gson
 * adapters chosen by type token. sku and name are written as strings. weight goes through Gson's
 * numeric adapters. read switches on the index the FieldNameReader returns for each name and fills
 * a fresh ProductData. Every index used in write must match a case in read for a field to survive
 * a round trip.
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

public final class ProductDataAdapter extends TypeAdapter implements CustomTypeAdapter {

    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public ProductDataAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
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

        ProductData typedBean = (ProductData)bean;

        Gson typeGson = gson;
        JsonFieldWriter fieldWriter = nameWriter;

        writer.beginObject();
        // id and count are primitives and so are written unconditionally; each is boxed to Integer
        // for JsonWriter.value.
        fieldWriter.writeName(writer, 418);
        writer.value(Integer.valueOf(typedBean.id));
        fieldWriter.writeName(writer, 63);
        writer.value(Integer.valueOf(typedBean.count));
        // Each collection field is written with a type token whose class must equal the one used
        // when reading that field back.
        if (typedBean != typedBean.tags) {
            fieldWriter.writeName(writer, 173);
            GsonTypeAdapters.adapterFor(typeGson, new TagMapToken(), typedBean.tags).write(writer, typedBean.tags);
        }
        if (typedBean != typedBean.locales) {
            fieldWriter.writeName(writer, 453);
            GsonTypeAdapters.adapterFor(typeGson, new LocaleMapToken(), typedBean.locales).write(writer, typedBean.locales);
        }
        if (typedBean != typedBean.prices) {
            fieldWriter.writeName(writer, 386);
            GsonTypeAdapters.adapterFor(typeGson, new PriceMapToken(), typedBean.prices).write(writer, typedBean.prices);
        }
        if (typedBean != typedBean.priceList) {
            fieldWriter.writeName(writer, 180);
            // priceList is the only list here; it uses PriceListToken, and the read case at 180
            // uses the same token.
            GsonTypeAdapters.adapterFor(typeGson, new PriceListToken(), typedBean.priceList).write(writer, typedBean.priceList);
        }
        if ((Object) typedBean != typedBean.sku) {
            fieldWriter.writeName(writer, 305);
            // sku is emitted as a raw JSON string, with no adapter lookup.
            writer.value(typedBean.sku);
        }
        fieldWriter.writeName(writer, 329);
        // weight is always written and goes through the double adapter that Gson registers.
        GsonTypeAdapters.adapterFor(typeGson, double.class, typedBean.weight).write(writer, typedBean.weight);
        if ((Object) typedBean != typedBean.name) {
            fieldWriter.writeName(writer, 320);
            writer.value(typedBean.name);
        }
        writer.endObject();

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        ProductData bean = new ProductData();
        Gson typeGson = gson;
        FieldNameReader nameReader = this.nameReader;
        int nameId = 0;
        boolean isValue;

        reader.beginObject();
        while (reader.hasNext()) {
            // The name is consumed and turned into an index before the value is inspected, so peek
            // on the next line looks at the value.
            nameId = nameReader.indexByName(reader);
            isValue = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 418:
                    if (isValue) {
                        try {
                            bean.id = reader.nextInt();
                        } catch (java.lang.NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // JSON null for id or count is consumed and otherwise ignored, so the
                        // field keeps the ProductData constructor's value.
                        reader.nextNull();
                    }
                    break;

                case 63:
                    if (isValue) {
                        try {
                            bean.count = reader.nextInt();
                        } catch (java.lang.NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;

                case 173:
                    if (isValue) {
                        bean.tags = (Map) typeGson.getAdapter(new TagMapToken()).read(reader);
                    } else {
                        bean.tags = null;
                        reader.nextNull();
                    }
                    break;

                case 453:
                    if (isValue) {
                        bean.locales = (Map) typeGson.getAdapter(new LocaleMapToken()).read(reader);
                    } else {
                        bean.locales = null;
                        reader.nextNull();
                    }
                    break;

                case 386:
                    if (isValue) {
                        bean.prices = (Map) typeGson.getAdapter(new PriceMapToken()).read(reader);
                    } else {
                        bean.prices = null;
                        reader.nextNull();
                    }
                    break;

                case 180:
                    if (isValue) {
                        // The adapter's result is cast to a raw List; its element type comes from
                        // PriceListToken.
                        bean.priceList = (List) typeGson.getAdapter(new PriceListToken()).read(reader);
                    } else {
                        bean.priceList = null;
                        reader.nextNull();
                    }
                    break;

                case 305:
                    if (isValue) {
                        // Numbers are accepted here as strings through nextString, and booleans
                        // through their own branch. So sku 123 reads as "123" and true reads as
                        // "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            bean.sku = reader.nextString();
                        } else {
                            bean.sku = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        bean.sku = null;
                        reader.nextNull();
                    }
                    break;

                case 329:
                    if (isValue) {
                        // weight is read through the Double adapter and unboxed into the field. A
                        // JSON null skips the assignment and leaves the constructor's value.
                        bean.weight = (java.lang.Double) typeGson.getAdapter(Double.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;

                case 320:
                    if (isValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            bean.name = reader.nextString();
                        } else {
                            bean.name = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        bean.name = null;
                        reader.nextNull();
                    }
                    break;

                // Unknown names are skipped with their entire value.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return bean;
    }

}
