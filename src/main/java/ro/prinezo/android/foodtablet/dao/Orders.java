/*
 * Holds one order row for ORMLite's orders table and moves it to and from a compact JSON form.
 * ORMLite persists the annotated fields, and the foreign references (user, table, clients,
 * promotion and the three header beans) are loaded whole whenever an order is read. The string
 * constants give column names for building queries. toJson writes each field under a numeric index
 * that JsonFieldWriter turns into a property name, and fromJson maps each incoming name back to an
 * index through FieldNameReader, so both methods must use the same index for the same field.
 * Reading assigns onto the existing instance, so fields absent from the input keep their current
 * values.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.android.foodtablet.dao.headerbeans.AvizHeader;
import ro.prinezo.android.foodtablet.dao.headerbeans.ChitantaHeader;
import ro.prinezo.android.foodtablet.dao.headerbeans.FacturaHeader;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * ORMLite names each column after its field, and names a foreign field's column after the field
 * plus _id. That is why TABLE_FIELD, the column behind id_table, reads id_table_id rather than
 * id_table.
 */
@DatabaseTable(tableName = "orders")
public class Orders implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    //region definitions

    public static final String TABLE_FIELD = "id_table_id";
    /**
     * Each of these constants matches the text of a field name, and so the column ORMLite creates
     * for that field by default; renaming a field without updating its constant breaks queries
     * that use the constant.
     */
    public static final String START_DATE = "start_date";
    public static final String CLOSE_DATE = "close_date";
    public static final String STATUS_COMANDA = "status_comanda";
    /**
     * Names the to_push column.
     */
    public static final String PUSH_ORDER = "to_push";
    /**
     * Holds the column of to_print, not a column spelled like the constant's name.
     */
    public static final String BON_PRINTED = "to_print";
    public static final String NOTA_PRINTED = "nota_printed";
    public static final String FISCAL = "fiscal";
    public static final String ID = "id";

    //endregion

    //region attributes

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    /**
     * Stored as the enum constant's name text, so rows written before a constant of
     * Enums.status_comanda is renamed still hold the old name.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Enums.status_comanda status_comanda;

    /**
     * May be null in storage; getStart_date hides that from callers by returning the epoch
     * instead.
     */
    @DatabaseField
    private Date start_date;

    @DatabaseField
    private Date close_date;

    /**
     * With foreignAutoRefresh, ORMLite loads the whole referenced row when the order is read, not
     * only its id; the same holds for the other foreign fields below.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User id_user;

    /**
     * Its column is id_table_id, which TABLE_FIELD names for queries.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Table id_table;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Clients id_client;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Promotions id_promoO;

    /**
     * Starts true, so every new instance, including one built by the three-argument constructor,
     * carries the flag until it is cleared.
     */
    @DatabaseField
    private boolean to_push = true;

    /**
     * Boxed so that null, false and true stay distinct in storage and in JSON; isTo_print folds
     * the null state into false for callers.
     */
    @DatabaseField
    private Boolean to_print = null;

    /**
     * Primitive, so it is never absent: toJson always writes it, and a JSON null leaves it
     * unchanged.
     */
    @DatabaseField
    private boolean nota_printed = false;

    /**
     * Primitive with the Java default false; like the other primitive flags it is written on every
     * toJson call.
     */
    @DatabaseField
    private boolean fiscal;

    /**
     * Primitive flag written on every toJson call.
     */
    @DatabaseField
    private boolean protocol = false;

    /**
     * Nullable text; fromJson also accepts a JSON boolean here and stores it as its text.
     */
    @DatabaseField
    private String codFiscalClient = null;

    /**
     * canBeNull lets an order exist without this reference; fromJson sets it to null on an
     * explicit JSON null.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private Clients factura_furnizor;

    @DatabaseField
    private Date factura_scadenta;

    @DatabaseField
    private String factura_serie;

    /**
     * Boxed so that null means no number; toJson then omits it from the JSON object.
     */
    @DatabaseField
    private Long factura_numar;

    /**
     * Primitive amount defaulting to 0.0; it has no null state, so toJson always writes it, even
     * as 0.0.
     */
    @DatabaseField
    private double chitanta_platit;

    @DatabaseField
    private Long chitanta_numar;

    @DatabaseField
    private String chitanta_serie;

    @DatabaseField
    private Date aprovizionareZiua;

    @DatabaseField
    private String aprovizionareDetalii;

    /**
     * New instances default to VANZARE and keep it when the JSON lacks the field; only an explicit
     * JSON null sets it to null. It is stored as the constant's name text.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Enums.TIP_ORDER TIPORDER = Enums.TIP_ORDER.VANZARE;

    /**
     * Boxed so that null means no number; toJson omits it when unset.
     */
    @DatabaseField
    private Long aviz_numar;

    @DatabaseField
    private String aviz_serie;

    /**
     * Header beans are optional foreign rows, refreshed on read like the other references.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private FacturaHeader facturaHeader;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private ChitantaHeader chitantaHeader;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private AvizHeader avizHeader;

    //endregion

    public Orders() {
    }

    /**
     * Sets only the start date, status and user. Every other field keeps its declared default, for
     * example to_push true and TIPORDER VANZARE, and id stays null until ORMLite generates it on
     * insert.
     */
    public Orders(Date date,
                  Enums.status_comanda status,
                  User user) {

        this.start_date = date;
        this.status_comanda = status;
        this.id_user = user;
    }

    //region seters and geters

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Enums.status_comanda getStatus_comanda() {
        return status_comanda;
    }

    public void setStatus_comanda(Enums.status_comanda status_comanda) {
        this.status_comanda = status_comanda;
    }

    public Date getStart_date() {
        // A missing start date is reported as new Date(0), the epoch, so callers that compare or
        // format dates get a value instead of null. The stored field itself stays null.
        if (start_date == null) {
            return new Date(0);
        } else {
            return start_date;
        }
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getClose_date() {
        return close_date;
    }

    public void setClose_date(Date close_date) {
        this.close_date = close_date;
    }

    public User getId_user() {
        return id_user;
    }

    public void setId_user(User id_user) {
        this.id_user = id_user;
    }

    public Table getId_table() {
        return id_table;
    }

    public void setId_table(Table id_table) {
        this.id_table = id_table;
    }

    public Clients getId_client() {
        return id_client;
    }

    public void setId_client(Clients id_client) {
        this.id_client = id_client;
    }

    public Promotions getId_promoO() {
        return id_promoO;
    }

    public void setId_promoO(Promotions id_promoO) {
        this.id_promoO = id_promoO;
    }

    public boolean isTo_push() {
        return to_push;
    }

    public void setTo_push(boolean to_push) {
        this.to_push = to_push;
    }

    public boolean isFiscal() {
        return fiscal;
    }

    public void setFiscal(boolean fiscal) {
        this.fiscal = fiscal;
    }

    public boolean isTo_print() {
        // Boolean.TRUE.equals treats the unset state as false: null gives false, FALSE gives
        // false, and only TRUE gives true.
        return Boolean.TRUE.equals(to_print);
    }

    public void setTo_print(Boolean to_print) {
        this.to_print = to_print;
    }

    public Boolean isNota_printed() {
        // Autoboxes the primitive field, so the returned Boolean is never null despite the boxed
        // return type.
        return nota_printed;
    }

    public void setNota_printed(boolean nota_printed) {
        this.nota_printed = nota_printed;
    }

    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public String getCodFiscalClient() {
        return codFiscalClient;
    }

    public void setCodFiscalClient(String codFiscalClient) {
        this.codFiscalClient = codFiscalClient;
    }

    public Long getChitanta_numar() {
        return chitanta_numar;
    }

    public void setChitanta_numar(Long chitanta_numar) {
        this.chitanta_numar = chitanta_numar;
    }

    public double getChitanta_platit() {
        return chitanta_platit;
    }

    public void setChitanta_platit(double chitanta_platit) {
        this.chitanta_platit = chitanta_platit;
    }

    public String getChitanta_serie() {
        return chitanta_serie;
    }

    public void setChitanta_serie(String chitanta_serie) {
        this.chitanta_serie = chitanta_serie;
    }

    public Long getAviz_numar() {
        return aviz_numar;
    }

    public void setAviz_numar(Long aviz_numar) {
        this.aviz_numar = aviz_numar;
    }

    public String getAviz_serie() {
        return aviz_serie;
    }

    public void setAviz_serie(String aviz_serie) {
        this.aviz_serie = aviz_serie;
    }

    public Clients getFactura_furnizor() {
        return factura_furnizor;
    }

    public void setFactura_furnizor(Clients factura_furnizor) {
        this.factura_furnizor = factura_furnizor;
    }

    public Long getFactura_numar() {
        return factura_numar;
    }

    public void setFactura_numar(Long factura_numar) {
        this.factura_numar = factura_numar;
    }

    public Date getFactura_scadenta() {
        return factura_scadenta;
    }

    public void setFactura_scadenta(Date factura_scadenta) {
        this.factura_scadenta = factura_scadenta;
    }

    public String getFactura_serie() {
        return factura_serie;
    }

    public void setFactura_serie(String factura_serie) {
        this.factura_serie = factura_serie;
    }

    public Date getAprovizionareZiua() {
        return aprovizionareZiua;
    }

    public void setAprovizionareZiua(Date aprovizionareZiua) {
        this.aprovizionareZiua = aprovizionareZiua;
    }

    public String getAprovizionareDetalii() {
        return aprovizionareDetalii;
    }

    public void setAprovizionareDetalii(String aprovizionareDetalii) {
        this.aprovizionareDetalii = aprovizionareDetalii;
    }

    public Enums.TIP_ORDER getTIPORDER() {
        return TIPORDER;
    }

    public void setTIPORDER(Enums.TIP_ORDER TIPORDER) {
        this.TIPORDER = TIPORDER;
    }

    public FacturaHeader getFacturaHeader() {
        return facturaHeader;
    }

    public void setFacturaHeader(FacturaHeader facturaHeader) {
        this.facturaHeader = facturaHeader;
    }

    public ChitantaHeader getChitantaHeader() {
        return chitantaHeader;
    }

    public void setChitantaHeader(ChitantaHeader chitantaHeader) {
        this.chitantaHeader = chitantaHeader;
    }

    public AvizHeader getAvizHeader() {
        return avizHeader;
    }

    public void setAvizHeader(AvizHeader avizHeader) {
        this.avizHeader = avizHeader;
    }

    //endregion


    @Override
    public String toString() {
        // Prints only the status, the two dates and the first four foreign references. The id and
        // the remaining fields are left out, and each reference prints through its own toString.
        return "Orders{" +
                "status_comanda=" + status_comanda +
                ", start_date=" + start_date +
                ", close_date=" + close_date +
                ", id_user=" + id_user +
                ", id_table=" + id_table +
                ", id_client=" + id_client +
                ", id_promoO=" + id_promoO +
                '}';
    }

    //region serialization

    // Field names are written by their index in the shared name table; null fields are omitted.
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter jsonFields) throws IOException {
        // Emits exactly one JSON object, so the writer must be at a position where a value is
        // allowed, for example the top level or after a property name.
        out.beginObject();
        // Every nullable field follows this pattern. When the field is unset, neither its name nor
        // its value is written, so readers see the field as absent, not as a JSON null.
        if(this.id != null) {
            // writeName turns index 125 into the property name. fromJson's case 125 reads the id
            // back, so changing either index alone breaks the round trip.
            jsonFields.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gson, Integer.class, this.id).write(out, this.id);
        }
        if(this.status_comanda != null) {
            jsonFields.writeName(out, 281);
            // Enum values go through the Gson adapter for the declared enum type, so the Gson
            // instance passed in decides their JSON form.
            GsonTypeAdapters.adapterFor(gson, Enums.status_comanda.class, this.status_comanda).write(out, this.status_comanda);
        }
        if(this.start_date != null) {
            jsonFields.writeName(out, 384);
            GsonTypeAdapters.adapterFor(gson, Date.class, this.start_date).write(out, this.start_date);
        }
        if(this.close_date != null) {
            jsonFields.writeName(out, 56);
            GsonTypeAdapters.adapterFor(gson, Date.class, this.close_date).write(out, this.close_date);
        }
        if(this.id_user != null) {
            jsonFields.writeName(out, 330);
            // Foreign objects are serialized whole through their own adapters, not reduced to
            // their ids.
            GsonTypeAdapters.adapterFor(gson, User.class, this.id_user).write(out, this.id_user);
        }
        if(this.id_table != null) {
            jsonFields.writeName(out, 266);
            GsonTypeAdapters.adapterFor(gson, Table.class, this.id_table).write(out, this.id_table);
        }
        if(this.id_client != null) {
            jsonFields.writeName(out, 457);
            GsonTypeAdapters.adapterFor(gson, Clients.class, this.id_client).write(out, this.id_client);
        }
        if(this.id_promoO != null) {
            jsonFields.writeName(out, 446);
            GsonTypeAdapters.adapterFor(gson, Promotions.class, this.id_promoO).write(out, this.id_promoO);
        }
        // Primitive fields have no null state. to_push, nota_printed, fiscal, protocol and
        // chitanta_platit are therefore written on every call.
        jsonFields.writeName(out, 171);
        out.value(this.to_push);
        if(this.to_print != null) {
            // Written only when to_print is TRUE or FALSE. An unset value is omitted, so a fresh
            // instance reading this JSON keeps null and isTo_print returns false.
            jsonFields.writeName(out, 201);
            GsonTypeAdapters.adapterFor(gson, Boolean.class, this.to_print).write(out, this.to_print);
        }
        jsonFields.writeName(out, 248);
        out.value(this.nota_printed);
        jsonFields.writeName(out, 202);
        out.value(this.fiscal);
        jsonFields.writeName(out, 417);
        out.value(this.protocol);
        if(this.codFiscalClient != null) {
            jsonFields.writeName(out, 351);
            // String fields go straight to out.value without an adapter lookup.
            out.value(this.codFiscalClient);
        }
        if(this.factura_furnizor != null) {
            jsonFields.writeName(out, 99);
            GsonTypeAdapters.adapterFor(gson, Clients.class, this.factura_furnizor).write(out, this.factura_furnizor);
        }
        if(this.factura_scadenta != null) {
            jsonFields.writeName(out, 84);
            GsonTypeAdapters.adapterFor(gson, Date.class, this.factura_scadenta).write(out, this.factura_scadenta);
        }
        if(this.factura_serie != null) {
            jsonFields.writeName(out, 34);
            out.value(this.factura_serie);
        }
        if(this.factura_numar != null) {
            jsonFields.writeName(out, 447);
            GsonTypeAdapters.adapterFor(gson, Long.class, this.factura_numar).write(out, this.factura_numar);
        }
        jsonFields.writeName(out, 79);
        // Boxed to pass the amount as the value argument of adapterFor. A primitive 0.0 still
        // produces a name and a value here.
        Double platit = Double.valueOf(this.chitanta_platit);
        GsonTypeAdapters.adapterFor(gson, double.class, platit).write(out, platit);
        if(this.chitanta_numar != null) {
            jsonFields.writeName(out, 140);
            GsonTypeAdapters.adapterFor(gson, Long.class, this.chitanta_numar).write(out, this.chitanta_numar);
        }
        if(this.chitanta_serie != null) {
            jsonFields.writeName(out, 22);
            out.value(this.chitanta_serie);
        }
        if(this.aprovizionareZiua != null) {
            jsonFields.writeName(out, 466);
            GsonTypeAdapters.adapterFor(gson, Date.class, this.aprovizionareZiua).write(out, this.aprovizionareZiua);
        }
        if(this.aprovizionareDetalii != null) {
            jsonFields.writeName(out, 434);
            out.value(this.aprovizionareDetalii);
        }
        if(this.TIPORDER != null) {
            jsonFields.writeName(out, 347);
            // When TIPORDER was read back as an explicit null, it is omitted here. A later
            // fromJson into a fresh instance would then restore the VANZARE default.
            GsonTypeAdapters.adapterFor(gson, Enums.TIP_ORDER.class, this.TIPORDER).write(out, this.TIPORDER);
        }
        if(this.aviz_numar != null) {
            jsonFields.writeName(out, 7);
            GsonTypeAdapters.adapterFor(gson, Long.class, this.aviz_numar).write(out, this.aviz_numar);
        }
        if(this.aviz_serie != null) {
            jsonFields.writeName(out, 134);
            out.value(this.aviz_serie);
        }
        if(this.facturaHeader != null) {
            jsonFields.writeName(out, 204);
            GsonTypeAdapters.adapterFor(gson, FacturaHeader.class, this.facturaHeader).write(out, this.facturaHeader);
        }
        if(this.chitantaHeader != null) {
            jsonFields.writeName(out, 253);
            GsonTypeAdapters.adapterFor(gson, ChitantaHeader.class, this.chitantaHeader).write(out, this.chitantaHeader);
        }
        if(this.avizHeader != null) {
            jsonFields.writeName(out, 385);
            GsonTypeAdapters.adapterFor(gson, AvizHeader.class, this.avizHeader).write(out, this.avizHeader);
        }
        // Closes the object opened at the start of toJson; each writeName above must be followed
        // by exactly one value for the writer to accept this.
        out.endObject();
    }

    // Each name is mapped to its index in the shared name table; unknown names are skipped.
    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNames) throws IOException {
        // Consumes one JSON object and assigns onto this instance. Property order in the input
        // does not matter, because each name is dispatched by its index.
        in.beginObject();
        while(in.hasNext()) {
            // indexByName consumes the property name and returns its table index. Any index
            // without a case here falls to default, and its value is skipped.
            switch(fieldNames.indexByName(in)) {
                case 384:
                    // Object fields follow one pattern. A JSON null clears the field and is
                    // consumed with nextNull, and any other token is decoded by the Gson adapter
                    // for the declared type.
                    if(in.peek() != JsonToken.NULL) {
                        this.start_date = gson.getAdapter(Date.class).read(in);
                    } else {
                        this.start_date = null;
                        in.nextNull();
                    }
                    break;
                case 266:
                    if(in.peek() != JsonToken.NULL) {
                        this.id_table = gson.getAdapter(Table.class).read(in);
                    } else {
                        this.id_table = null;
                        in.nextNull();
                    }
                    break;
                case 34:
                    if(in.peek() != JsonToken.NULL) {
                        // String fields accept a boolean token and store its text, so true becomes
                        // "true". Numbers and strings both come through nextString, which returns
                        // a number token as its text, so 42 becomes "42".
                        if(in.peek() != JsonToken.BOOLEAN) {
                            this.factura_serie = in.nextString();
                        } else {
                            this.factura_serie = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.factura_serie = null;
                        in.nextNull();
                    }
                    break;
                case 171:
                    if(in.peek() != JsonToken.NULL) {
                        // For primitive fields, a JSON null is consumed but leaves the current
                        // value, for example the default true of to_push, because there is no null
                        // to store in a boolean.
                        this.to_push = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 417:
                    if(in.peek() != JsonToken.NULL) {
                        this.protocol = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 447:
                    if(in.peek() != JsonToken.NULL) {
                        this.factura_numar = gson.getAdapter(Long.class).read(in);
                    } else {
                        this.factura_numar = null;
                        in.nextNull();
                    }
                    break;
                case 446:
                    if(in.peek() != JsonToken.NULL) {
                        this.id_promoO = gson.getAdapter(Promotions.class).read(in);
                    } else {
                        this.id_promoO = null;
                        in.nextNull();
                    }
                    break;
                case 434:
                    if(in.peek() != JsonToken.NULL) {
                        if(in.peek() != JsonToken.BOOLEAN) {
                            this.aprovizionareDetalii = in.nextString();
                        } else {
                            this.aprovizionareDetalii = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.aprovizionareDetalii = null;
                        in.nextNull();
                    }
                    break;
                // These indexes are recognized but their values are discarded without touching any
                // field. skipValue also consumes a whole nested object or array.
                case 383:
                    in.skipValue();
                    break;
                case 35:
                    in.skipValue();
                    break;
                case 315:
                    in.skipValue();
                    break;
                case 165:
                    in.skipValue();
                    break;
                case 238:
                    in.skipValue();
                    break;
                case 37:
                    in.skipValue();
                    break;
                case 84:
                    if(in.peek() != JsonToken.NULL) {
                        this.factura_scadenta = gson.getAdapter(Date.class).read(in);
                    } else {
                        this.factura_scadenta = null;
                        in.nextNull();
                    }
                    break;
                case 162:
                    in.skipValue();
                    break;
                case 56:
                    if(in.peek() != JsonToken.NULL) {
                        this.close_date = gson.getAdapter(Date.class).read(in);
                    } else {
                        this.close_date = null;
                        in.nextNull();
                    }
                    break;
                case 457:
                    if(in.peek() != JsonToken.NULL) {
                        this.id_client = gson.getAdapter(Clients.class).read(in);
                    } else {
                        this.id_client = null;
                        in.nextNull();
                    }
                    break;
                case 204:
                    if(in.peek() != JsonToken.NULL) {
                        this.facturaHeader = gson.getAdapter(FacturaHeader.class).read(in);
                    } else {
                        this.facturaHeader = null;
                        in.nextNull();
                    }
                    break;
                case 125:
                    if(in.peek() != JsonToken.NULL) {
                        // An id in the input overwrites whatever id this instance held, including
                        // one ORMLite generated.
                        this.id = gson.getAdapter(Integer.class).read(in);
                    } else {
                        this.id = null;
                        in.nextNull();
                    }
                    break;
                case 253:
                    if(in.peek() != JsonToken.NULL) {
                        this.chitantaHeader = gson.getAdapter(ChitantaHeader.class).read(in);
                    } else {
                        this.chitantaHeader = null;
                        in.nextNull();
                    }
                    break;
                case 127:
                    in.skipValue();
                    break;
                case 22:
                    if(in.peek() != JsonToken.NULL) {
                        if(in.peek() != JsonToken.BOOLEAN) {
                            this.chitanta_serie = in.nextString();
                        } else {
                            this.chitanta_serie = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.chitanta_serie = null;
                        in.nextNull();
                    }
                    break;
                case 347:
                    if(in.peek() != JsonToken.NULL) {
                        // An explicit null replaces the VANZARE default with null. An absent field
                        // leaves the default in place.
                        this.TIPORDER = gson.getAdapter(Enums.TIP_ORDER.class).read(in);
                    } else {
                        this.TIPORDER = null;
                        in.nextNull();
                    }
                    break;
                case 466:
                    if(in.peek() != JsonToken.NULL) {
                        this.aprovizionareZiua = gson.getAdapter(Date.class).read(in);
                    } else {
                        this.aprovizionareZiua = null;
                        in.nextNull();
                    }
                    break;
                case 201:
                    if(in.peek() != JsonToken.NULL) {
                        // Restores all three states: null clears the field, and TRUE or FALSE is
                        // kept as given.
                        this.to_print = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        this.to_print = null;
                        in.nextNull();
                    }
                    break;
                case 79:
                    if(in.peek() != JsonToken.NULL) {
                        // Read as a Double and unboxed into the primitive. An explicit null keeps
                        // the previous amount, which is 0.0 on a fresh instance.
                        this.chitanta_platit = gson.getAdapter(Double.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 280:
                    in.skipValue();
                    break;
                case 7:
                    if(in.peek() != JsonToken.NULL) {
                        this.aviz_numar = gson.getAdapter(Long.class).read(in);
                    } else {
                        this.aviz_numar = null;
                        in.nextNull();
                    }
                    break;
                case 140:
                    if(in.peek() != JsonToken.NULL) {
                        this.chitanta_numar = gson.getAdapter(Long.class).read(in);
                    } else {
                        this.chitanta_numar = null;
                        in.nextNull();
                    }
                    break;
                case 330:
                    if(in.peek() != JsonToken.NULL) {
                        // Users arrive as full objects through their adapter, mirroring toJson,
                        // rather than as ids to be looked up.
                        this.id_user = gson.getAdapter(User.class).read(in);
                    } else {
                        this.id_user = null;
                        in.nextNull();
                    }
                    break;
                case 351:
                    if(in.peek() != JsonToken.NULL) {
                        if(in.peek() != JsonToken.BOOLEAN) {
                            this.codFiscalClient = in.nextString();
                        } else {
                            this.codFiscalClient = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.codFiscalClient = null;
                        in.nextNull();
                    }
                    break;
                case 248:
                    if(in.peek() != JsonToken.NULL) {
                        // A null here keeps the prior nota_printed value; a fresh instance stays
                        // false.
                        this.nota_printed = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 385:
                    if(in.peek() != JsonToken.NULL) {
                        this.avizHeader = gson.getAdapter(AvizHeader.class).read(in);
                    } else {
                        this.avizHeader = null;
                        in.nextNull();
                    }
                    break;
                case 281:
                    if(in.peek() != JsonToken.NULL) {
                        this.status_comanda = gson.getAdapter(Enums.status_comanda.class).read(in);
                    } else {
                        this.status_comanda = null;
                        in.nextNull();
                    }
                    break;
                case 202:
                    if(in.peek() != JsonToken.NULL) {
                        // Same primitive rule as above: a null token is consumed and fiscal keeps
                        // its value.
                        this.fiscal = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 134:
                    if(in.peek() != JsonToken.NULL) {
                        if(in.peek() != JsonToken.BOOLEAN) {
                            this.aviz_serie = in.nextString();
                        } else {
                            this.aviz_serie = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.aviz_serie = null;
                        in.nextNull();
                    }
                    break;
                case 99:
                    if(in.peek() != JsonToken.NULL) {
                        this.factura_furnizor = gson.getAdapter(Clients.class).read(in);
                    } else {
                        this.factura_furnizor = null;
                        in.nextNull();
                    }
                    break;
                // Unknown indexes, including names that are not in the table, have their values
                // skipped, so unexpected input fields do not stop the read.
                default:
                    in.skipValue();
            }
        }
        // Closes the object once hasNext reports no more names; every case above consumes exactly
        // one value, which keeps the reader aligned for this call.
        in.endObject();
    }

    //endregion

}
