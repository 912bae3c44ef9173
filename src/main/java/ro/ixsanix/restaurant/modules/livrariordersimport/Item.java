/*
 * Holds one order line and converts it to and from a JSON object keyed by numeric field ids
 * instead of field names. toJson and fromJson use the same id for each field, so an item written
 * by one reads back into the same fields through the other. The Gson instance supplies adapters
 * for boxed numbers, and the JsonFieldWriter and FieldNameReader helpers map between ids and the
 * JSON names. Null reference fields are left out on output. order_id and quantity are primitives
 * and so are always written.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;

public class Item
implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private String instructions;
    private String name;
    /**
     * Primitive, so it starts at 0 and has no absent state; toJson always writes it, and a JSON
     * null in fromJson leaves the current value.
     */
    private int order_id;
    /**
     * Fractional count held as a primitive double; like order_id it is always written and stays
     * unchanged when the input holds null.
     */
    private double quantity;
    private String product_code;
    /**
     * price and original_price are boxed, so null means no value and toJson drops their keys.
     */
    private Double price;
    /**
     * The only volatile field: a write to idPlatou from one thread is visible to reads on other
     * threads, which the other fields do not promise.
     */
    private volatile Integer idPlatou;
    private Double original_price;
    private Integer id;

    public String getInstructions() {
        return this.instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public double getQuantity() {
        return this.quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getProduct_code() {
        return this.product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getIdPlatou() {
        return this.idPlatou;
    }

    public void setIdPlatou(Integer idPlatou) {
        this.idPlatou = idPlatou;
    }

    public Double getOriginal_price() {
        return this.original_price;
    }

    public void setOriginal_price(Double original_price) {
        this.original_price = original_price;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    // Writes the fields, each keyed by its numeric field id; null references are skipped.
    public void toJson(Gson gsonInstance, JsonWriter out, JsonFieldWriter ids) throws IOException {
        out.beginObject();
        Item item = this;
        // Keys go out as id, order_id, idPlatou, name, instructions, product_code, quantity,
        // price, original_price; fromJson dispatches on the id alone, so this order can change
        // without breaking reading.
        if (item.id != null) {
            ids.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gsonInstance, Integer.class, item.id).write(out, item.id);
        }
        // Written unconditionally, so an item whose order_id was never set writes 0 under id 251.
        ids.writeName(out, 251);
        out.value(Integer.valueOf(item.order_id));
        if (item.idPlatou != null) {
            ids.writeName(out, 206);
            GsonTypeAdapters.adapterFor(gsonInstance, Integer.class, item.idPlatou).write(out, item.idPlatou);
        }
        if (item.name != null) {
            ids.writeName(out, 308);
            out.value(item.name);
        }
        if (item.instructions != null) {
            ids.writeName(out, 54);
            out.value(item.instructions);
        }
        if (item.product_code != null) {
            ids.writeName(out, 373);
            out.value(item.product_code);
        }
        ids.writeName(out, 454);
        // quantity is always written, with the adapter obtained for the primitive double type
        // rather than Double.class.
        GsonTypeAdapters.adapterFor(gsonInstance, Double.TYPE, item.quantity).write(out, item.quantity);
        if (item.price != null) {
            ids.writeName(out, 344);
            GsonTypeAdapters.adapterFor(gsonInstance, Double.class, item.price).write(out, item.price);
        }
        if (item.original_price != null) {
            ids.writeName(out, 407);
            GsonTypeAdapters.adapterFor(gsonInstance, Double.class, item.original_price).write(out, item.original_price);
        }
        out.endObject();
    }

    // Reads the fields by their numeric field ids; unknown ids are skipped.
    public void fromJson(Gson gsonInstance, JsonReader jsonReader, FieldNameReader fieldNameReader) throws IOException {
        // Keys absent from the input leave fields as they were, so reading into a reused Item
        // merges values rather than resetting them.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // indexByName consumes the property name and returns its id; the value itself is still
            // unread and is taken by the matching case.
            int fieldId = fieldNameReader.indexByName(jsonReader);
            Item item = this;
            // Peeked once per property before dispatch; every case then consumes exactly one
            // value, by nextNull, a read or skipValue, so the loop is back on a name or the
            // closing brace.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 54: {
                    if (!notNull) {
                        item.instructions = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // String fields also accept a JSON boolean, stored as its text, e.g. true
                    // gives "true"; any other token goes to nextString, which in Gson returns a
                    // number as its text, e.g. 42 gives "42", and throws for an array or object.
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        item.instructions = jsonReader.nextString();
                        break;
                    }
                    item.instructions = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 125: {
                    if (!notNull) {
                        item.id = null;
                        jsonReader.nextNull();
                        break;
                    }
                    item.id = gsonInstance.getAdapter(Integer.class).read(jsonReader);
                    break;
                }
                case 206: {
                    if (!notNull) {
                        item.idPlatou = null;
                        jsonReader.nextNull();
                        break;
                    }
                    item.idPlatou = gsonInstance.getAdapter(Integer.class).read(jsonReader);
                    break;
                }
                case 251: {
                    // order_id is primitive, so a null is only consumed and the previous value, 0
                    // on a new Item, is kept.
                    if (!notNull) {
                        jsonReader.nextNull();
                        break;
                    }
                    // nextInt also parses a quoted number such as "7"; a value like 1.5 or "abc"
                    // raises NumberFormatException, rethrown as JsonSyntaxException so callers get
                    // the same exception type as for other malformed JSON.
                    try {
                        item.order_id = jsonReader.nextInt();
                        break;
                    }
                    catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                case 308: {
                    if (!notNull) {
                        item.name = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        item.name = jsonReader.nextString();
                        break;
                    }
                    item.name = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 344: {
                    if (!notNull) {
                        item.price = null;
                        jsonReader.nextNull();
                        break;
                    }
                    item.price = gsonInstance.getAdapter(Double.class).read(jsonReader);
                    break;
                }
                case 373: {
                    if (!notNull) {
                        item.product_code = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        item.product_code = jsonReader.nextString();
                        break;
                    }
                    item.product_code = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 407: {
                    if (!notNull) {
                        item.original_price = null;
                        jsonReader.nextNull();
                        break;
                    }
                    item.original_price = gsonInstance.getAdapter(Double.class).read(jsonReader);
                    break;
                }
                case 454: {
                    if (!notNull) {
                        jsonReader.nextNull();
                        break;
                    }
                    // The Double result is unboxed into the primitive; the null branch above keeps
                    // a JSON null from reaching this unboxing.
                    item.quantity = gsonInstance.getAdapter(Double.class).read(jsonReader);
                    break;
                }
                default: {
                    // skipValue discards an unknown value whole, nested arrays and objects
                    // included, so input with extra keys still parses.
                    jsonReader.skipValue();
                }
            }
        }
        // Succeeds because the loop ran until hasNext was false and each case consumed its value.
        jsonReader.endObject();
    }
}
