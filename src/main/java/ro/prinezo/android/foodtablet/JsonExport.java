/*
 * Holds three Date fields and a list of JsonExportBean objects, and converts them to and from JSON
 * by hand with Gson's streaming API. toJson writes each key through jsonFieldWriter under a
 * numeric id and each value through a Gson adapter. fromJson turns each incoming key back into an
 * id through fieldNameReader and switches on it. The ids must stay paired across both methods: 416
 * dataExport, 464 firstOrder, 146 lastOrder, 138 orders. Getters and setters pass the dates and
 * the list by reference, not as copies.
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

import unnamed.ExportBeanListTypeToken;
import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

public class JsonExport implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private java.util.Date dataExport;

    private java.util.Date firstOrder;

    private java.util.Date lastOrder;

    /**
     * Serialized as a whole through the Gson adapter for the list type, so each element goes
     * through whatever adapter Gson holds for JsonExportBean.
     */
    private java.util.List<ro.prinezo.android.foodtablet.JsonExportBean> orders;

    public java.util.Date getDataExport() {
        return dataExport;
    }

    public void setDataExport(
            java.util.Date dataExport) {
        this.dataExport = dataExport;
    }

    public java.util.Date getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(
            java.util.Date firstOrder) {
        this.firstOrder = firstOrder;
    }

    public java.util.Date getLastOrder() {
        return lastOrder;
    }

    public void setLastOrder(
            java.util.Date lastOrder) {
        this.lastOrder = lastOrder;
    }

    public java.util.List<ro.prinezo.android.foodtablet.JsonExportBean> getOrders() {
        return orders;
    }

    public void setOrders(java.util.List<ro.prinezo.android.foodtablet.JsonExportBean> orders) {
        this.orders = orders;
    }

    /**
     * Writes one JSON object with four keys in declaration order. Null values are passed to their
     * adapter unchanged, so how a null appears depends on that adapter and the writer.
     */
    public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter jsonFieldWriter)
            throws IOException {
        {
            writer.beginObject();

            {
                // a field never holds its owner, so every field is written, null or not
                if (this != (Object) this.dataExport) {
                    jsonFieldWriter.writeName(writer, 416);
                    // The adapter comes from GsonTypeAdapters, given both the declared Date type
                    // and the current value. fromJson has no value yet, so it asks gson for the
                    // declared type alone.
                    TypeAdapter<java.util.Date> dataExport_adapter = GsonTypeAdapters
                            .adapterFor(gson, java.util.Date.class, this.dataExport);
                    dataExport_adapter.write(writer, this.dataExport);
                }
            }

            {
                if (this != (Object) this.firstOrder) {
                    jsonFieldWriter.writeName(writer, 464);
                    TypeAdapter<java.util.Date> firstOrder_adapter = GsonTypeAdapters
                            .adapterFor(gson, java.util.Date.class, this.firstOrder);
                    firstOrder_adapter.write(writer, this.firstOrder);
                }
            }

            {
                if (this != (Object) this.lastOrder) {
                    jsonFieldWriter.writeName(writer, 146);
                    TypeAdapter<java.util.Date> lastOrder_adapter = GsonTypeAdapters
                            .adapterFor(gson, java.util.Date.class, this.lastOrder);
                    lastOrder_adapter.write(writer, this.lastOrder);
                }
            }

            {
                if (this != (Object) this.orders) {
                    jsonFieldWriter.writeName(writer, 138);
                    TypeAdapter<java.util.List<ro.prinezo.android.foodtablet.JsonExportBean>> orders_adapter = GsonTypeAdapters
                            .adapterFor(gson, new ExportBeanListTypeToken(), this.orders);
                    orders_adapter.write(writer, this.orders);
                }
            }

            writer.endObject();
        }

    }

    /**
     * Fills this instance from one JSON object, whatever order the keys arrive in. A key missing
     * from the input leaves its field holding the earlier value, so a reused instance keeps old
     * data unless it is reset first.
     */
    public void fromJson(Gson gson, JsonReader reader, FieldNameReader fieldNameReader)
            throws IOException {
        {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = fieldNameReader.indexByName(reader);
                // Peeked once per key, before the switch, so each case can tell whether the value
                // is a JSON null without consuming it.
                boolean fieldIsNull = reader.peek() == JsonToken.NULL;

                // Cases are matched by id alone, so their ascending order here need not follow the
                // write order of toJson.
                switch (fieldId) {
                    case 138: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.List<ro.prinezo.android.foodtablet.JsonExportBean>> orders_adapter = gson
                                    .getAdapter(new ExportBeanListTypeToken());
                            this.orders = orders_adapter.read(reader);
                        } else {
                            this.orders = null;
                            // A null value is still a token. nextNull consumes it so the next
                            // hasNext and key read start at the following pair.
                            reader.nextNull();
                        }
                    }
                    break;
                    case 146: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.Date> lastOrder_adapter = gson
                                    .getAdapter(TypeToken.get(java.util.Date.class));
                            this.lastOrder = lastOrder_adapter.read(reader);
                        } else {
                            this.lastOrder = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    case 416: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.Date> dataExport_adapter = gson
                                    .getAdapter(TypeToken.get(java.util.Date.class));
                            this.dataExport = dataExport_adapter.read(reader);
                        } else {
                            this.dataExport = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    case 464: {
                        if (!fieldIsNull) {
                            TypeAdapter<java.util.Date> firstOrder_adapter = gson
                                    .getAdapter(TypeToken.get(java.util.Date.class));
                            this.firstOrder = firstOrder_adapter.read(reader);
                        } else {
                            this.firstOrder = null;
                            reader.nextNull();
                        }
                    }
                    break;
                    // Any other id has its whole value skipped, nested objects and arrays
                    // included, so extra keys in the input do no harm.
                    default: {
                        reader.skipValue();
                    }
                }
            }
            // Reached only after the loop has consumed every key/value pair; it then consumes the
            // closing brace.
            reader.endObject();
        }
    }
}
