/*
 * Holds the settings for importing products from an online shop, starts every field at a default,
 * and exposes each through a getter and setter pair. toJson and fromJson convert the object to and
 * from JSON with Gson's streaming API. Property names are not written as text: each field is tied
 * to an integer index, which JsonFieldWriter turns into a name on output and FieldNameReader
 * recovers on input. The two methods use the same index for the same field, so an object written
 * by toJson reads back into the same values with fromJson.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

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

public class OnlineShopProductsImportConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    public int roundDecimals = 2;
    public String importUrl = "";
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Package-private, unlike most fields, but reachable through its public getter and setter. The
     * default is 90 × 1000 = 90000 ms, or 90 seconds, and the L suffixes make the multiplication
     * run in long.
     */
    long millisBetweenRequests = 90L * 1000L;
    public boolean addCategoryAutomatically = true;
    public boolean addSectieAutomatically = true;
    public boolean addProductAutomatically = true;
    public String fallbackGrandparentCategory = "sectie_import";
    public String fallbackParentCategory = "categ_import";
    public ProductTypeIndication fallbackTypeIndication = ProductTypeIndication.MARFA;
    /**
     * Package-private like millisBetweenRequests, with a default of 5000 ms. It is an int, unlike
     * millisBetweenRequests, which is a long.
     */
    int delayedStartMillis = 5000;
    public String productImportLastImportedReferenceKEY = "productImportLastImportedReference";

    public int getRoundDecimals() {
        return roundDecimals;
    }

    public void setRoundDecimals(int roundDecimals) {
        this.roundDecimals = roundDecimals;
    }

    public String getImportUrl() {
        return importUrl;
    }

    public void setImportUrl(String importUrl) {
        this.importUrl = importUrl;
    }
    
    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public long getMillisBetweenRequests() {
        return millisBetweenRequests;
    }

    public void setMillisBetweenRequests(long millisBetweenRequests) {
        this.millisBetweenRequests = millisBetweenRequests;
    }

    public boolean isAddCategoryAutomatically() {
        return addCategoryAutomatically;
    }

    public void setAddCategoryAutomatically(boolean addCategoryAutomatically) {
        this.addCategoryAutomatically = addCategoryAutomatically;
    }

    public boolean isAddSectieAutomatically() {
        return addSectieAutomatically;
    }

    public void setAddSectieAutomatically(boolean addSectieAutomatically) {
        this.addSectieAutomatically = addSectieAutomatically;
    }

    public boolean isAddProductAutomatically() {
        return addProductAutomatically;
    }

    public void setAddProductAutomatically(boolean addProductAutomatically) {
        this.addProductAutomatically = addProductAutomatically;
    }

    public String getFallbackGrandparentCategory() {
        return fallbackGrandparentCategory;
    }

    public void setFallbackGrandparentCategory(String fallbackGrandparentCategory) {
        this.fallbackGrandparentCategory = fallbackGrandparentCategory;
    }

    public String getFallbackParentCategory() {
        return fallbackParentCategory;
    }

    public void setFallbackParentCategory(String fallbackParentCategory) {
        this.fallbackParentCategory = fallbackParentCategory;
    }

    public ProductTypeIndication getFallbackTypeIndication() {
        return fallbackTypeIndication;
    }

    public void setFallbackTypeIndication(ProductTypeIndication fallbackTypeIndication) {
        this.fallbackTypeIndication = fallbackTypeIndication;
    }

    public int getDelayedStartMillis() {
        return delayedStartMillis;
    }

    public void setDelayedStartMillis(int delayedStartMillis) {
        this.delayedStartMillis = delayedStartMillis;
    }

    public String getProductImportLastImportedReferenceKEY() {
        return productImportLastImportedReferenceKEY;
    }

    public void setProductImportLastImportedReferenceKEY(String productImportLastImportedReferenceKEY) {
        this.productImportLastImportedReferenceKEY = productImportLastImportedReferenceKEY;
    }


    /**
     * Writes one JSON object in a fixed field order and leaves the writer just after its closing
     * brace. Before each value, fieldWriter writes that field's name from its index. The order
     * matters only for how the output looks, because fromJson picks fields by index and not by
     * position.
     */
    public void toJson(final Gson gson, JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        fieldWriter.writeName(writer, 259);
        // Boxing the int sends it through JsonWriter.value(Number), the same path that
        // delayedStartMillis takes further down.
        writer.value(Integer.valueOf(roundDecimals));
        // this object is never the field itself, so these fields are always written, even when null
        if ((Object) this != importUrl) {
            fieldWriter.writeName(writer, 13);
            writer.value(importUrl);
        }
        if ((Object) this != dateFormat) {
            fieldWriter.writeName(writer, 2);
            writer.value(dateFormat);
        }
        fieldWriter.writeName(writer, 223);
        // The long does not go through writer.value. It is written by the adapter that
        // GsonTypeAdapters.adapterFor returns for this Gson instance and the long type.
        GsonTypeAdapters.adapterFor(gson, long.class, millisBetweenRequests).write(writer, millisBetweenRequests);
        fieldWriter.writeName(writer, 211);
        writer.value(addCategoryAutomatically);
        fieldWriter.writeName(writer, 98);
        writer.value(addSectieAutomatically);
        fieldWriter.writeName(writer, 166);
        writer.value(addProductAutomatically);
        if ((Object) this != fallbackGrandparentCategory) {
            fieldWriter.writeName(writer, 11);
            writer.value(fallbackGrandparentCategory);
        }
        if ((Object) this != fallbackParentCategory) {
            fieldWriter.writeName(writer, 23);
            writer.value(fallbackParentCategory);
        }
        if ((Object) this != fallbackTypeIndication) {
            fieldWriter.writeName(writer, 239);
            GsonTypeAdapters.adapterFor(gson, ProductTypeIndication.class, fallbackTypeIndication).write(writer, fallbackTypeIndication);
        }
        fieldWriter.writeName(writer, 168);
        writer.value(Integer.valueOf(delayedStartMillis));
        if ((Object) this != productImportLastImportedReferenceKEY) {
            fieldWriter.writeName(writer, 395);
            writer.value(productImportLastImportedReferenceKEY);
        }
        writer.endObject();
    }

    /**
     * Expects the reader to sit at the start of a JSON object and consumes that object through its
     * closing brace. Properties may come in any order. A field whose property is missing keeps its
     * current value, so on a new instance it keeps the default set above. A JSON null sets the
     * String and enum fields to null but leaves the primitive fields unchanged, since they cannot
     * hold null.
     */
    public void fromJson(final Gson gson, JsonReader reader, FieldNameReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int i = fieldReader.indexByName(reader);
            // The property name has already been consumed, so this peek looks at the value token
            // that belongs to that name.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (i) {
                case 2:
                    if (notNull) {
                        // A JSON boolean is turned into a string, so true becomes "true". Any
                        // other token goes to nextString, which in Gson also returns a number as
                        // its text and throws on an object or an array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.dateFormat = reader.nextString();
                            break;
                        }
                        this.dateFormat = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    // The null token must still be consumed. If it were not, the next hasNext or
                    // name read would find the reader still on this value and fail.
                    this.dateFormat = null;
                    reader.nextNull();
                    break;
                case 11:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.fallbackGrandparentCategory = reader.nextString();
                            break;
                        }
                        this.fallbackGrandparentCategory = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.fallbackGrandparentCategory = null;
                    reader.nextNull();
                    break;
                case 13:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.importUrl = reader.nextString();
                            break;
                        }
                        this.importUrl = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.importUrl = null;
                    reader.nextNull();
                    break;
                case 23:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.fallbackParentCategory = reader.nextString();
                            break;
                        }
                        this.fallbackParentCategory = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.fallbackParentCategory = null;
                    reader.nextNull();
                    break;
                case 98:
                    if (notNull) {
                        // The null check above means the adapter is reached only for a non-null
                        // token. The boxed result is then unboxed into the primitive field.
                        this.addSectieAutomatically = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 166:
                    if (notNull) {
                        this.addProductAutomatically = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 168:
                    if (notNull) {
                        try {
                            // Gson's nextInt also accepts a quoted numeric string, so "5000"
                            // becomes 5000. It throws NumberFormatException for a value that does
                            // not fit in an int exactly, such as 1.5 or 2147483648. The break
                            // leaves the switch on success, and the catch always rethrows, so
                            // control never falls through to nextNull.
                            this.delayedStartMillis = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A null leaves the int at its current value and only consumes the token.
                    reader.nextNull();
                    break;
                case 211:
                    if (notNull) {
                        this.addCategoryAutomatically = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 223:
                    if (notNull) {
                        // longValue is safe to call here, because the null case is handled on the
                        // other branch and never reaches the adapter.
                        this.millisBetweenRequests = gson.getAdapter(Long.class).read(reader).longValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 239:
                    if (notNull) {
                        // Unlike the primitive fields, this enum field is cleared to null when the
                        // JSON value is null.
                        this.fallbackTypeIndication = gson.getAdapter(ProductTypeIndication.class).read(reader);
                        break;
                    }
                    this.fallbackTypeIndication = null;
                    reader.nextNull();
                    break;
                case 259:
                    if (notNull) {
                        try {
                            this.roundDecimals = reader.nextInt();
                            break;
                        } catch (NumberFormatException e2) {
                            throw new JsonSyntaxException(e2);
                        }
                    }
                    reader.nextNull();
                    break;
                case 395:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.productImportLastImportedReferenceKEY = reader.nextString();
                            break;
                        }
                        this.productImportLastImportedReferenceKEY = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.productImportLastImportedReferenceKEY = null;
                    reader.nextNull();
                    break;
                default:
                    // Properties whose index matches no field are skipped whole, including nested
                    // objects and arrays, so extra properties in the input do no harm.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
