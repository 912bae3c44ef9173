/*
 * Holds one Orders record, a list of Sales, two strings and a String-to-Double map, and serializes
 * them with hand-written Gson streaming code. toJson emits each key under a numeric id through
 * jsonFieldWriter. fromJson maps each key back to an id through fieldNameReader and fills the
 * matching field. The ids pair as 128 order, 413 sales, 265 codLocatie, 269 uniqueOrderIdentifier
 * and 147 plati, so the two methods must change together. Nested Orders and Sales objects take
 * whatever shape their Gson adapters give them.
 */
package ro.prinezo.android.foodtablet;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.DoubleMapTypeToken;
import unnamed.SalesListTypeToken;
import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class JsonExportBean implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * Written and read through the Gson adapter for Orders, so its JSON form follows that class
     * and any adapter registered for it.
     */
    private ro.prinezo.android.foodtablet.dao.Orders order;

    private java.util.List<ro.prinezo.android.foodtablet.dao.Sales> sales;

    private java.lang.String codLocatie;

    private java.lang.String uniqueOrderIdentifier;

    /**
     * Declared as HashMap rather than Map, so the type token used in fromJson must describe
     * HashMap<String, Double> for the assignment to compile.
     */
    private java.util.HashMap<java.lang.String, java.lang.Double> plati;

    public java.lang.String getUniqueOrderIdentifier() {
        return uniqueOrderIdentifier;
    }

    public void setUniqueOrderIdentifier(
            String uniqueOrderIdentifier) {
        this.uniqueOrderIdentifier = uniqueOrderIdentifier;
    }

    public java.lang.String getCodLocatie() {
        return codLocatie;
    }

    public void setCodLocatie(java.lang.String codLocatie) {
        this.codLocatie = codLocatie;
    }

    public ro.prinezo.android.foodtablet.dao.Orders getOrder() {
        return order;
    }

    public void setOrder(ro.prinezo.android.foodtablet.dao.Orders order) {
        this.order = order;
    }

    public java.util.HashMap<java.lang.String, java.lang.Double> getPlati() {
        return plati;
    }

    /**
     * Stores the caller's map itself, so changes the caller makes later show up in the next
     * toJson.
     */
    public void setPlati(
            java.util.HashMap<java.lang.String, java.lang.Double> plati) {
        this.plati = plati;
    }

    public java.util.List<ro.prinezo.android.foodtablet.dao.Sales> getSales() {
        return sales;
    }

    public void setSales(java.util.List<ro.prinezo.android.foodtablet.dao.Sales> sales) {
        this.sales = sales;
    }

    /**
     * Writes five keys in declaration order. Strings go straight to the writer, while the other
     * fields go through Gson adapters.
     */
    public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter jsonFieldWriter)
            throws IOException {
        {
            writer.beginObject();

            {
                // a field never holds its owner, so every field is written, null or not
                if (this != (Object) this.order) {
                    jsonFieldWriter.writeName(writer, 128);
                    TypeAdapter<ro.prinezo.android.foodtablet.dao.Orders> order_adapter = GsonTypeAdapters
                            .adapterFor(gson, ro.prinezo.android.foodtablet.dao.Orders.class, this.order);
                    order_adapter.write(writer, this.order);
                }
            }

            {
                if (this != (Object) this.sales) {
                    jsonFieldWriter.writeName(writer, 413);
                    TypeAdapter<java.util.List<ro.prinezo.android.foodtablet.dao.Sales>> sales_adapter = GsonTypeAdapters
                            .adapterFor(gson, new SalesListTypeToken(), this.sales);
                    sales_adapter.write(writer, this.sales);
                }
            }

            {
                if (this != (Object) this.codLocatie) {
                    jsonFieldWriter.writeName(writer, 265);
                    // JsonWriter.value writes a JSON null when the string is null, so strings need
                    // no adapter or null branch here.
                    writer.value(this.codLocatie);
                }
            }

            {
                if (this != (Object) this.uniqueOrderIdentifier) {
                    jsonFieldWriter.writeName(writer, 269);
                    writer.value(this.uniqueOrderIdentifier);
                }
            }

            {
                if (this != (Object) this.plati) {
                    jsonFieldWriter.writeName(writer, 147);
                    TypeAdapter<java.util.HashMap<java.lang.String, java.lang.Double>> plati_adapter = GsonTypeAdapters
                            .adapterFor(gson, new DoubleMapTypeToken(), this.plati);
                    plati_adapter.write(writer, this.plati);
                }
            }

            writer.endObject();
        }

    }

    /**
     * Reads keys in any order and fills only the fields whose ids appear. Any field the input
     * leaves out keeps its current value.
     */
    public void fromJson(Gson gson, JsonReader reader, FieldNameReader fieldNameReader)
            throws IOException {
        {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = fieldNameReader.indexByName(reader);
                // Checked before any case reads, because each case must either read a value or
                // consume the null token.
                boolean fieldIsNull = reader.peek() == JsonToken.NULL;

                switch (fieldId) {
                    case 128: {
                        if (!fieldIsNull) {
                            TypeAdapter<ro.prinezo.android.foodtablet.dao.Orders> order_adapter = gson
                                    .getAdapter(TypeToken.get(ro.prinezo.android.foodtablet.dao.Orders.class));
                            this.order = order_adapter.read(reader);
                        } else {
                            this.order = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    case 147: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.HashMap<java.lang.String, java.lang.Double>> plati_adapter = gson
                                    .getAdapter(new DoubleMapTypeToken());
                            this.plati = plati_adapter.read(reader);
                        } else {
                            this.plati = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    case 265: {
                        if (!fieldIsNull) {
                            // nextString also accepts JSON numbers and returns their text, so 42
                            // becomes "42". Only booleans need this separate branch, which turns
                            // true into "true". An object or array here makes nextString throw.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.codLocatie = reader.nextString();
                            } else {
                                this.codLocatie = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.codLocatie = null;
                            // Consumes the null token so the reader moves on to the next key.
                            reader.nextNull();
                        }
                    }
                    break;
                    case 269: {
                        if (!fieldIsNull) {
                            // Same conversion rule as codLocatie: strings and numbers are kept as
                            // text, and booleans become "true" or "false".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.uniqueOrderIdentifier = reader.nextString();
                            } else {
                                this.uniqueOrderIdentifier = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.uniqueOrderIdentifier = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    case 413: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.List<ro.prinezo.android.foodtablet.dao.Sales>> sales_adapter = gson
                                    .getAdapter(new SalesListTypeToken());
                            // Reading has no value to inspect, so the adapter comes from gson for
                            // the declared list type only.
                            this.sales = sales_adapter.read(reader);
                        } else {
                            this.sales = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    default: {
                        // Unknown ids have their whole value skipped, so keys added by a newer
                        // writer do not break reading.
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
        }
    }
}
