/*
 * Holds one imported order and converts it to and from a JSON object keyed by numeric field ids
 * instead of field names. toJson and fromJson use the same id for each field, so an order written
 * by one reads back into the same fields through the other. The list fields hand their contents to
 * Gson adapters built from list type tokens, and the JsonFieldWriter and FieldNameReader helpers
 * map between ids and the JSON names. Four transient fields hold local state that neither JSON
 * method reads or writes and that Java serialization skips. The constructor starts the invoice and
 * receipt lists empty, and both methods keep them that way unless the data or a setter replaces
 * them.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FacturaByOrderListTypeToken;
import unnamed.FiscalReceiptInfoListTypeToken;
import unnamed.OrderItemListTypeToken;
import unnamed.OrderPaymentListTypeToken;
import unnamed.PaymentFilter;
import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * Ids are unique within each switch, as Java requires of case labels; Item reuses 125 for its own
 * id, which does not clash because each class reads through its own switch.
 */
public class Order
implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Primitive long: toJson always writes it, and fromJson keeps the current value when the input
     * holds null, so a fresh Order keeps 0.
     */
    private long id;
    private String type;
    private String client_first_name;
    private String client_email;
    private String client_phone;
    private String client_address;
    /**
     * retrieved_at, paymentDate, deliveryDate and deliveryInterval are stored as raw strings;
     * nothing here parses them or checks their format.
     */
    private String retrieved_at;
    private String source;
    private String pickup_payment;
    private String remarks;
    private String paymentDate;
    /**
     * A String rather than a boolean, so a JSON true read by fromJson is stored as the text "true"
     * and written back as a string.
     */
    private String include_tableware;
    private String payment_details;
    private String deliveryDate;
    private String deliveryInterval;
    private String operatorEmail;
    private String cod_fiscal;
    private String orderUUID;
    /**
     * No initial value: items and payments are null until set or read, and toJson leaves their
     * keys out while null.
     */
    private List<Item> items;
    private List<OrderPayment> payments;
    /**
     * Primitive, false by default and always written, so an absent flag cannot be told apart from
     * false.
     */
    private boolean protocol;
    /**
     * Boxed, so null stands for no value and toJson omits key 303.
     */
    private Double global_discount;
    /**
     * Set to empty lists by the constructor; they become null only through a setter or an explicit
     * JSON null.
     */
    private List<FacturaByOrder> associatedInvoices;
    private List<FiscalReceiptInfo> fiscalReceiptInfos;
    /**
     * origin, dateadded and the two payment-detail fields are transient, so Java serialization
     * skips them and they are null after deserialization; neither toJson nor fromJson has an id
     * for them, so they never travel in the JSON either.
     */
    private transient String origin;
    private transient Date dateadded;
    private transient PaymentFilter tipPlataRequestedByPaymentDetails;
    private transient String tipPlataError;

    /**
     * Java deserialization of this Serializable class does not run this constructor; the two lists
     * then come from the stream instead.
     */
    public Order() {
        this.associatedInvoices = new ArrayList<FacturaByOrder>();
        this.fiscalReceiptInfos = new ArrayList<FiscalReceiptInfo>();
    }

    public String getClient_address() {
        return this.client_address;
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public String getClient_email() {
        return this.client_email;
    }

    public void setClient_email(String client_email) {
        this.client_email = client_email;
    }

    public String getClient_first_name() {
        return this.client_first_name;
    }

    public void setClient_first_name(String client_first_name) {
        this.client_first_name = client_first_name;
    }

    public String getClient_phone() {
        return this.client_phone;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Item> getItems() {
        return this.items;
    }

    /**
     * Takes a raw List, so element types are not checked when stored; getItems returns the same
     * list typed as List<Item>.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public String getPickup_payment() {
        return this.pickup_payment;
    }

    public void setPickup_payment(String pickup_payment) {
        this.pickup_payment = pickup_payment;
    }

    public String getRetrieved_at() {
        return this.retrieved_at;
    }

    public void setRetrieved_at(String retrieved_at) {
        this.retrieved_at = retrieved_at;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPaymentDate() {
        return this.paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getDateadded() {
        return this.dateadded;
    }

    public void setDateadded(Date dateadded) {
        this.dateadded = dateadded;
    }

    public String getInclude_tableware() {
        return this.include_tableware;
    }

    public void setInclude_tableware(String include_tableware) {
        this.include_tableware = include_tableware;
    }

    public String getPayment_details() {
        return this.payment_details;
    }

    public void setPayment_details(String payment_details) {
        this.payment_details = payment_details;
    }

    public String getDeliveryDate() {
        return this.deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryInterval() {
        return this.deliveryInterval;
    }

    public void setDeliveryInterval(String deliveryInterval) {
        this.deliveryInterval = deliveryInterval;
    }

    public PaymentFilter getTipPlataRequestedByPaymentDetails() {
        return this.tipPlataRequestedByPaymentDetails;
    }

    public void setTipPlataRequestedByPaymentDetails(PaymentFilter tipPlataRequestedByPaymentDetails) {
        this.tipPlataRequestedByPaymentDetails = tipPlataRequestedByPaymentDetails;
    }

    /**
     * The ERROR accessors use tipPlataError, a separate transient field; setting one of the pair
     * leaves tipPlataRequestedByPaymentDetails untouched.
     */
    public String getTipPlataRequestedByPaymentDetailsERROR() {
        return this.tipPlataError;
    }

    public void setTipPlataRequestedByPaymentDetailsERROR(String tipPlataError) {
        this.tipPlataError = tipPlataError;
    }

    public List<OrderPayment> getPayments() {
        return this.payments;
    }

    public void setPayments(List<OrderPayment> payments) {
        this.payments = payments;
    }

    public boolean isProtocol() {
        return this.protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public String getOperatorEmail() {
        return this.operatorEmail;
    }

    public void setOperatorEmail(String operatorEmail) {
        this.operatorEmail = operatorEmail;
    }

    public String getCod_fiscal() {
        return this.cod_fiscal;
    }

    public void setCod_fiscal(String cod_fiscal) {
        this.cod_fiscal = cod_fiscal;
    }

    public String getOrderUUID() {
        return this.orderUUID;
    }

    public void setOrderUUID(String orderUUID) {
        this.orderUUID = orderUUID;
    }

    public Double getGlobal_discount() {
        return this.global_discount;
    }

    public void setGlobal_discount(Double global_discount) {
        this.global_discount = global_discount;
    }

    /**
     * Returns the stored list itself, so a caller that adds invoices changes what the next toJson
     * writes.
     */
    public List<FacturaByOrder> getAssociatedInvoices() {
        return this.associatedInvoices;
    }

    public void setAssociatedInvoices(List<FacturaByOrder> associatedInvoices) {
        this.associatedInvoices = associatedInvoices;
    }

    public List<FiscalReceiptInfo> getFiscalReceiptInfos() {
        return this.fiscalReceiptInfos;
    }

    public void setFiscalReceiptInfos(List<FiscalReceiptInfo> fiscalReceiptInfos) {
        this.fiscalReceiptInfos = fiscalReceiptInfos;
    }

    // Writes the fields, each keyed by its numeric field id; null references are skipped.
    public void toJson(Gson gsonInstance, JsonWriter out, JsonFieldWriter ids) throws IOException {
        // Keys are written in declaration order with id first; fromJson dispatches on the id
        // alone, so this order can change without breaking reading.
        out.beginObject();
        Order order = this;
        // Written unconditionally with the adapter for primitive long; an order never given an id
        // writes 0.
        ids.writeName(out, 125);
        GsonTypeAdapters.adapterFor(gsonInstance, Long.TYPE, order.id).write(out, order.id);
        if (order.type != null) {
            ids.writeName(out, 342);
            out.value(order.type);
        }
        if (order.client_first_name != null) {
            ids.writeName(out, 163);
            out.value(order.client_first_name);
        }
        if (order.client_email != null) {
            ids.writeName(out, 43);
            out.value(order.client_email);
        }
        if (order.client_phone != null) {
            ids.writeName(out, 129);
            out.value(order.client_phone);
        }
        if (order.client_address != null) {
            ids.writeName(out, 381);
            out.value(order.client_address);
        }
        if (order.retrieved_at != null) {
            ids.writeName(out, 30);
            out.value(order.retrieved_at);
        }
        if (order.source != null) {
            ids.writeName(out, 293);
            out.value(order.source);
        }
        if (order.pickup_payment != null) {
            ids.writeName(out, 53);
            out.value(order.pickup_payment);
        }
        if (order.remarks != null) {
            ids.writeName(out, 226);
            out.value(order.remarks);
        }
        if (order.paymentDate != null) {
            ids.writeName(out, 339);
            out.value(order.paymentDate);
        }
        if (order.include_tableware != null) {
            ids.writeName(out, 287);
            out.value(order.include_tableware);
        }
        if (order.payment_details != null) {
            ids.writeName(out, 88);
            out.value(order.payment_details);
        }
        if (order.deliveryDate != null) {
            ids.writeName(out, 159);
            out.value(order.deliveryDate);
        }
        if (order.deliveryInterval != null) {
            ids.writeName(out, 228);
            out.value(order.deliveryInterval);
        }
        if (order.operatorEmail != null) {
            ids.writeName(out, 64);
            out.value(order.operatorEmail);
        }
        if (order.cod_fiscal != null) {
            ids.writeName(out, 220);
            out.value(order.cod_fiscal);
        }
        if (order.orderUUID != null) {
            ids.writeName(out, 75);
            out.value(order.orderUUID);
        }
        if (order.items != null) {
            ids.writeName(out, 249);
            // Each list goes through the adapter for its matching list type token, which writes
            // the elements one by one, and an empty list becomes [].
            GsonTypeAdapters.adapterFor(gsonInstance, new OrderItemListTypeToken(), order.items).write(out, (List<Item>)order.items);
        }
        if (order.payments != null) {
            ids.writeName(out, 148);
            // Written only when payments is non-null; an empty payments list still produces the
            // key, with [].
            GsonTypeAdapters.adapterFor(gsonInstance, new OrderPaymentListTypeToken(), order.payments).write(out, order.payments);
        }
        // Written with JsonWriter.value(boolean), so it is always a JSON true or false, never
        // null.
        ids.writeName(out, 417);
        out.value(order.protocol);
        if (order.global_discount != null) {
            ids.writeName(out, 303);
            GsonTypeAdapters.adapterFor(gsonInstance, Double.class, order.global_discount).write(out, order.global_discount);
        }
        // A freshly constructed order writes [] under 24 and 32 instead of omitting them, because
        // the constructor set both lists.
        if (order.associatedInvoices != null) {
            ids.writeName(out, 24);
            GsonTypeAdapters.adapterFor(gsonInstance, new FacturaByOrderListTypeToken(), order.associatedInvoices).write(out, order.associatedInvoices);
        }
        if (order.fiscalReceiptInfos != null) {
            ids.writeName(out, 32);
            GsonTypeAdapters.adapterFor(gsonInstance, new FiscalReceiptInfoListTypeToken(), order.fiscalReceiptInfos).write(out, order.fiscalReceiptInfos);
        }
        out.endObject();
    }

    // Reads the fields by their numeric field ids; unknown ids are skipped.
    public void fromJson(Gson gsonInstance, JsonReader jsonReader, FieldNameReader fieldNameReader) throws IOException {
        // Keys absent from the input leave fields untouched, so fromJson on a new Order leaves
        // items and payments null but the invoice and receipt lists empty.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // indexByName consumes the property name and returns its id; the value is still unread
            // at this point.
            int fieldId = fieldNameReader.indexByName(jsonReader);
            Order order = this;
            // Peeked once per property before dispatch; every case consumes exactly one value, by
            // nextNull, a read or skipValue, so the loop always returns to a name or the closing
            // brace.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 24: {
                    if (!notNull) {
                        order.associatedInvoices = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // The adapter for the token's list type reads the whole JSON array in one
                    // call; the result is stored through a raw List cast.
                    order.associatedInvoices = (List)gsonInstance.getAdapter(new FacturaByOrderListTypeToken()).read(jsonReader);
                    break;
                }
                case 30: {
                    if (!notNull) {
                        order.retrieved_at = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // String fields also accept a JSON boolean, stored as its text, e.g. false
                    // gives "false"; any other token goes to nextString, which in Gson returns a
                    // number as its text, e.g. 42 gives "42", and throws IllegalStateException for
                    // an array or object.
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.retrieved_at = jsonReader.nextString();
                        break;
                    }
                    order.retrieved_at = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 32: {
                    if (!notNull) {
                        order.fiscalReceiptInfos = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // An explicit null here replaces the constructor's empty list with null,
                    // whereas leaving key 32 out keeps the empty list.
                    order.fiscalReceiptInfos = (List)gsonInstance.getAdapter(new FiscalReceiptInfoListTypeToken()).read(jsonReader);
                    break;
                }
                case 43: {
                    if (!notNull) {
                        order.client_email = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.client_email = jsonReader.nextString();
                        break;
                    }
                    order.client_email = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 53: {
                    if (!notNull) {
                        order.pickup_payment = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.pickup_payment = jsonReader.nextString();
                        break;
                    }
                    order.pickup_payment = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 64: {
                    if (!notNull) {
                        order.operatorEmail = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.operatorEmail = jsonReader.nextString();
                        break;
                    }
                    order.operatorEmail = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 75: {
                    if (!notNull) {
                        order.orderUUID = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        // Stored as given; nothing here checks that the text has UUID form.
                        order.orderUUID = jsonReader.nextString();
                        break;
                    }
                    order.orderUUID = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 88: {
                    if (!notNull) {
                        order.payment_details = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.payment_details = jsonReader.nextString();
                        break;
                    }
                    order.payment_details = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 125: {
                    // id is primitive, so a JSON null is consumed and the existing id kept; the
                    // non-null branch unboxes the Long adapter's result, which the null branch
                    // keeps from being null.
                    if (!notNull) {
                        jsonReader.nextNull();
                        break;
                    }
                    order.id = gsonInstance.getAdapter(Long.class).read(jsonReader);
                    break;
                }
                case 129: {
                    if (!notNull) {
                        order.client_phone = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.client_phone = jsonReader.nextString();
                        break;
                    }
                    order.client_phone = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 148: {
                    if (!notNull) {
                        order.payments = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // Same handling as the other lists: the payments adapter reads the array, and
                    // a JSON null clears the field.
                    order.payments = (List)gsonInstance.getAdapter(new OrderPaymentListTypeToken()).read(jsonReader);
                    break;
                }
                case 159: {
                    if (!notNull) {
                        order.deliveryDate = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.deliveryDate = jsonReader.nextString();
                        break;
                    }
                    order.deliveryDate = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 163: {
                    if (!notNull) {
                        order.client_first_name = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.client_first_name = jsonReader.nextString();
                        break;
                    }
                    order.client_first_name = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 220: {
                    if (!notNull) {
                        order.cod_fiscal = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.cod_fiscal = jsonReader.nextString();
                        break;
                    }
                    order.cod_fiscal = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 226: {
                    if (!notNull) {
                        order.remarks = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.remarks = jsonReader.nextString();
                        break;
                    }
                    order.remarks = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 228: {
                    if (!notNull) {
                        order.deliveryInterval = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.deliveryInterval = jsonReader.nextString();
                        break;
                    }
                    order.deliveryInterval = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                // An explicit null clears items; omitting key 249 keeps whatever list the order
                // already had.
                case 249: {
                    if (!notNull) {
                        order.items = null;
                        jsonReader.nextNull();
                        break;
                    }
                    order.items = (List)gsonInstance.getAdapter(new OrderItemListTypeToken()).read(jsonReader);
                    break;
                }
                case 287: {
                    if (!notNull) {
                        order.include_tableware = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.include_tableware = jsonReader.nextString();
                        break;
                    }
                    order.include_tableware = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 293: {
                    if (!notNull) {
                        order.source = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.source = jsonReader.nextString();
                        break;
                    }
                    order.source = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 303: {
                    if (!notNull) {
                        order.global_discount = null;
                        jsonReader.nextNull();
                        break;
                    }
                    // Read through Gson's Double adapter and kept boxed, so a null here sets the
                    // field to null rather than 0.
                    order.global_discount = gsonInstance.getAdapter(Double.class).read(jsonReader);
                    break;
                }
                case 339: {
                    if (!notNull) {
                        order.paymentDate = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.paymentDate = jsonReader.nextString();
                        break;
                    }
                    order.paymentDate = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 342: {
                    if (!notNull) {
                        order.type = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.type = jsonReader.nextString();
                        break;
                    }
                    order.type = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 381: {
                    if (!notNull) {
                        order.client_address = null;
                        jsonReader.nextNull();
                        break;
                    }
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        order.client_address = jsonReader.nextString();
                        break;
                    }
                    order.client_address = Boolean.toString(jsonReader.nextBoolean());
                    break;
                }
                case 417: {
                    if (!notNull) {
                        jsonReader.nextNull();
                        break;
                    }
                    // protocol is primitive, so the Boolean adapter's result is unboxed, and a
                    // JSON null skips the assignment and keeps the previous flag.
                    order.protocol = gsonInstance.getAdapter(Boolean.class).read(jsonReader);
                    break;
                }
                default: {
                    // skipValue discards an unknown value whole, nested arrays and objects
                    // included, so input with extra keys still parses.
                    jsonReader.skipValue();
                }
            }
        }
        // Requires the closing brace next, which holds because the loop ran until hasNext was
        // false.
        jsonReader.endObject();
    }
}
