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

import ro.prinezo.android.foodtablet.Enums.tipDiscountPromo;
import ro.prinezo.android.foodtablet.Enums.tipPerioadaPromo;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * Promotion row mapped by ORMLite to table "promotions". It uses the same numeric field-id JSON
 * scheme as the other models, and shared fields such as id, nume, status and lastModified use the
 * same ids.
 */
@DatabaseTable(tableName = "promotions")
public class Promotions implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Column names used in queries. They must stay equal to the Java field names, because ORMLite
     * takes the column name from the field name when none is given.
     */
    public final static String HAPPY_HOUR_FIELD_NAME = "happy_hour";
    public final static String STATUS_FIELD_NAME = "status";
    public final static String NUME_FIELD_NAME = "nume";
    public final static String PERIOADA_FIELD_NAME = "perioada";
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;
    @DatabaseField
    private String nume;
    @DatabaseField
    private boolean status;
    /**
     * The enum is stored by constant name. Renaming a tipDiscountPromo constant makes existing
     * rows that hold the old name unreadable.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private tipDiscountPromo tip_discount;
    /**
     * No dataType is given here, so ORMLite's default enum persistence applies.
     */
    @DatabaseField
    private tipPerioadaPromo tip_perioada;
    @DatabaseField
    private String perioada;
    @DatabaseField
    private String zile_saptamana;
    @DatabaseField
    private boolean happy_hour;
    @DatabaseField
    private boolean cere_parola;
    @DatabaseField
    private double suma_min_nota;
    @DatabaseField(canBeNull = true)
    private double suma_max_nota_zi;
    /**
     * Not a database column. The value exists only in the JSON form.
     */
    private Date lastModified;

    public Promotions() {
    }

    /**
     * Unlike the no-argument path, this sets an explicit id, which is boxed from the int.
     */
    public Promotions(int id,
                      String nume,
                      boolean status,
                      tipDiscountPromo tip_discount,
                      tipPerioadaPromo tip_perioada,
                      String perioada,
                      String zile_saptamana,
                      boolean happy_hour,
                      boolean cere_parola,
                      double suma_min_nota,
                      double suma_max_nota_zi) {
        this.id = id;
        this.nume = nume;
        this.status = status;
        this.tip_discount = tip_discount;
        this.tip_perioada = tip_perioada;
        this.perioada = perioada;
        this.zile_saptamana = zile_saptamana;
        this.happy_hour = happy_hour;
        this.cere_parola = cere_parola;
        this.suma_min_nota = suma_min_nota;
        this.suma_max_nota_zi = suma_max_nota_zi;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public tipDiscountPromo getTip_discount() {
        return tip_discount;
    }

    public void setTip_discount(tipDiscountPromo tip_discount) {
        this.tip_discount = tip_discount;
    }

    public tipPerioadaPromo getTip_perioada() {
        return tip_perioada;
    }

    public void setTip_perioada(tipPerioadaPromo tip_perioada) {
        this.tip_perioada = tip_perioada;
    }

    public String getPerioada() {
        return perioada;
    }

    public void setPerioada(String perioada) {
        this.perioada = perioada;
    }

    public String getZile_saptamana() {
        return zile_saptamana;
    }

    public void setZile_saptamana(String zile_saptamana) {
        this.zile_saptamana = zile_saptamana;
    }

    public boolean isHappy_hour() {
        return happy_hour;
    }

    public void setHappy_hour(boolean happy_hour) {
        this.happy_hour = happy_hour;
    }

    public boolean isCere_parola() {
        return cere_parola;
    }

    public void setCere_parola(boolean cere_parola) {
        this.cere_parola = cere_parola;
    }

    public double getSuma_min_nota() {
        return suma_min_nota;
    }

    public void setSuma_min_nota(double suma_min_nota) {
        this.suma_min_nota = suma_min_nota;
    }

    public double getSuma_max_nota_zi() {
        return suma_max_nota_zi;
    }

    public void setSuma_max_nota_zi(double suma_max_nota_zi) {
        this.suma_max_nota_zi = suma_max_nota_zi;
    }

    @Override
    public String toString() {
        // Leaves out id, status and lastModified, so two rows that differ only in those fields
        // print the same text.
        return "Promotions{" +
                "nume='" + nume + '\'' +
                ", tip_discount=" + tip_discount +
                ", tip_perioada=" + tip_perioada +
                ", perioada='" + perioada + '\'' +
                ", zile_saptamana='" + zile_saptamana + '\'' +
                ", happy_hour=" + happy_hour +
                ", cere_parola=" + cere_parola +
                ", suma_min_nota=" + suma_min_nota +
                ", suma_max_nota_zi=" + suma_max_nota_zi +
                '}';
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Null references are omitted from the output. status, happy_hour, cere_parola and both sums
     * are primitives and are always written, with a sum that was never set going out as 0.0.
     */
    public void toJson(Gson gson, com.google.gson.stream.JsonWriter out, JsonFieldWriter w) throws IOException {
        out.beginObject();
        final JsonFieldWriter fWriter = w;
        final JsonWriter jsonWriter = out;
        final Gson gWriter = gson;
        final Promotions mdl = this;
        if (mdl.id != null) {
            fWriter.writeName(jsonWriter, 125);
            GsonTypeAdapters.adapterFor(gWriter, Integer.class, mdl.id).write(jsonWriter, mdl.id);
        }
        if (mdl.nume != null) {
            fWriter.writeName(jsonWriter, 197);
            jsonWriter.value(mdl.nume);
        }
        fWriter.writeName(jsonWriter, 142);
        jsonWriter.value(mdl.status);
        if (mdl.tip_discount != null) {
            fWriter.writeName(jsonWriter, 52);
            GsonTypeAdapters.adapterFor(gWriter, tipDiscountPromo.class, mdl.tip_discount).write(jsonWriter, mdl.tip_discount);
        }
        if (mdl.tip_perioada != null) {
            fWriter.writeName(jsonWriter, 49);
            GsonTypeAdapters.adapterFor(gWriter, tipPerioadaPromo.class, mdl.tip_perioada).write(jsonWriter, mdl.tip_perioada);
        }
        if (mdl.perioada != null) {
            fWriter.writeName(jsonWriter, 392);
            jsonWriter.value(mdl.perioada);
        }
        if (mdl.zile_saptamana != null) {
            fWriter.writeName(jsonWriter, 324);
            jsonWriter.value(mdl.zile_saptamana);
        }
        fWriter.writeName(jsonWriter, 117);
        jsonWriter.value(mdl.happy_hour);
        fWriter.writeName(jsonWriter, 299);
        jsonWriter.value(mdl.cere_parola);
        fWriter.writeName(jsonWriter, 282);
        // The adapter is looked up for the primitive double type. fromJson reads the value back
        // through the Double adapter and unboxes it.
        GsonTypeAdapters.adapterFor(gWriter, double.class, mdl.suma_min_nota).write(jsonWriter, mdl.suma_min_nota);
        fWriter.writeName(jsonWriter, 172);
        GsonTypeAdapters.adapterFor(gWriter, double.class, mdl.suma_max_nota_zi).write(jsonWriter, mdl.suma_max_nota_zi);
        if (mdl.lastModified != null) {
            fWriter.writeName(jsonWriter, 439);
            GsonTypeAdapters.adapterFor(gWriter, Date.class, mdl.lastModified).write(jsonWriter, mdl.lastModified);
        }
        out.endObject();
    }

    /**
     * Updates this instance in place. Any field missing from the input keeps whatever value it had
     * before.
     */
    public void fromJson(Gson gson, com.google.gson.stream.JsonReader in, FieldNameReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            final FieldNameReader fReader = reader;
            final JsonReader jsonReader = in;
            final Gson gReader = gson;
            final Promotions mdl = this;
            // Every case has to consume exactly one value so that the next field name lines up in
            // the stream.
            switch (fReader.indexByName(jsonReader)) {
                case 125: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.id = gReader.getAdapter(Integer.class).read(jsonReader);
                    } else {
                        mdl.id = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 197: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            mdl.nume = jsonReader.nextString();
                        } else {
                            mdl.nume = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        mdl.nume = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                // A null cannot go into a primitive. The token is consumed and the field keeps its
                // earlier value, and the boolean and double cases below follow the same rule.
                case 142: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.status = gReader.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 52: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.tip_discount = gReader.getAdapter(tipDiscountPromo.class).read(jsonReader);
                    } else {
                        mdl.tip_discount = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 49: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.tip_perioada = gReader.getAdapter(tipPerioadaPromo.class).read(jsonReader);
                    } else {
                        mdl.tip_perioada = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 392: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // A boolean token is accepted for this text field and stored as "true" or
                        // "false".
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            mdl.perioada = jsonReader.nextString();
                        } else {
                            mdl.perioada = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        mdl.perioada = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 324: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            mdl.zile_saptamana = jsonReader.nextString();
                        } else {
                            mdl.zile_saptamana = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        mdl.zile_saptamana = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 117: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.happy_hour = gReader.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 299: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.cere_parola = gReader.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 282: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.suma_min_nota = gReader.getAdapter(Double.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 172: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.suma_max_nota_zi = gReader.getAdapter(Double.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                }
                // The ids in these cases are known but have no field here, so their values are
                // discarded. The same applies to 87, 124 and 374.
                case 86: {
                    // Field not mapped on this model; its value is skipped
                    jsonReader.skipValue();
                    break;
                }
                case 87: {
                    // Field not mapped on this model; its value is skipped
                    jsonReader.skipValue();
                    break;
                }
                case 124: {
                    // Field not mapped on this model; its value is skipped
                    jsonReader.skipValue();
                    break;
                }
                case 439: {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        mdl.lastModified = gReader.getAdapter(Date.class).read(jsonReader);
                    } else {
                        mdl.lastModified = null;
                        jsonReader.nextNull();
                    }
                    break;
                }
                case 374: {
                    // Field not mapped on this model; its value is skipped
                    jsonReader.skipValue();
                    break;
                }
                // Ids that are not listed are skipped, so extra fields in the input do not cause
                // an error.
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        in.endObject();
    }
}
