/*
 * Maps one promotion row of the promotions table for ORMLite and adds a hand-written JSON form of
 * the same fields. Every field except lastModified is a column; lastModified exists only in the
 * JSON form. toJson and fromJson pair each field with an integer index, written through the
 * field-name writer and matched by switching on the reader's result, so both sides must use the
 * same index for each field. equals and hashCode are not overridden, so two instances are equal
 * only when they are the same object.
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

import ro.prinezo.android.foodtablet.Enums.tipDiscountPromo;
import ro.prinezo.android.foodtablet.Enums.tipPerioadaPromo;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

@DatabaseTable(tableName = "promotions")
public class Promotions implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Column names for building queries; they match the field names because ORMLite uses the field
     * name as the column name by default, so renaming a field breaks its constant.
     */
    public final static String HAPPY_HOUR_FIELD_NAME = "happy_hour";
    public final static String STATUS_FIELD_NAME = "status";
    public final static String NUME_FIELD_NAME = "nume";
    public final static String PERIOADA_FIELD_NAME = "perioada";
    /**
     * Null until the database assigns it on insert, unless the full constructor sets it.
     */
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;
    @DatabaseField
    private String nume;
    @DatabaseField
    private boolean status;
    /**
     * Stored as the enum constant's name, so renaming a tipDiscountPromo constant leaves existing
     * rows holding a name that no longer matches.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private tipDiscountPromo tip_discount;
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
    /**
     * Primitive double, so it defaults to 0.0, is always written to JSON, and keeps its current
     * value when the JSON holds null.
     */
    @DatabaseField
    private double suma_min_nota;
    @DatabaseField(canBeNull = true)
    private double suma_max_nota_zi;
    /**
     * Not a column; it is carried only by toJson and fromJson.
     */
    private Date lastModified;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public Promotions() {
    }

    /**
     * Takes an explicit id, unlike Produs's constructor, so the object carries an id before any
     * insert; lastModified stays null.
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

    /**
     * Leaves out id, status and lastModified; a null string field prints as the text null inside
     * the quotes, for example nume='null'.
     */
    @Override
    public String toString() {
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
     * Writes one object: id, the two enums, the two strings and lastModified only when they are
     * non-null, and the three booleans and two amounts always, because primitives have no null.
     * The enums and numbers go through the adapter helper with their runtime value.
     */
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter w) throws IOException {
        out.beginObject();
        if (id != null) {
            w.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(out, id);
        }
        if (nume != null) {
            w.writeName(out, 197);
            out.value(nume);
        }
        w.writeName(out, 142);
        out.value(status);
        if (tip_discount != null) {
            w.writeName(out, 52);
            GsonTypeAdapters.adapterFor(gson, tipDiscountPromo.class, tip_discount).write(out, tip_discount);
        }
        if (tip_perioada != null) {
            w.writeName(out, 49);
            GsonTypeAdapters.adapterFor(gson, tipPerioadaPromo.class, tip_perioada).write(out, tip_perioada);
        }
        if (perioada != null) {
            w.writeName(out, 392);
            out.value(perioada);
        }
        if (zile_saptamana != null) {
            w.writeName(out, 324);
            out.value(zile_saptamana);
        }
        w.writeName(out, 117);
        out.value(happy_hour);
        w.writeName(out, 299);
        out.value(cere_parola);
        // The amounts are boxed to reach the adapter, so an unset amount is written as the number
        // 0.0, never omitted.
        w.writeName(out, 282);
        GsonTypeAdapters.adapterFor(gson, double.class, suma_min_nota).write(out, suma_min_nota);
        w.writeName(out, 172);
        GsonTypeAdapters.adapterFor(gson, double.class, suma_max_nota_zi).write(out, suma_max_nota_zi);
        if (lastModified != null) {
            w.writeName(out, 439);
            GsonTypeAdapters.adapterFor(gson, Date.class, lastModified).write(out, lastModified);
        }
        out.endObject();
    }

    /**
     * Reads members in any order; fields missing from the input keep their current values, and so
     * do the primitive fields when the input holds null. Each case index must match the one toJson
     * writes for that field.
     */
    public void fromJson(Gson gson, JsonReader in, FieldNameReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            switch (reader.indexByName(in)) {
                case 125: {
                    if (in.peek() != JsonToken.NULL) {
                        id = gson.getAdapter(Integer.class).read(in);
                    } else {
                        id = null;
                        in.nextNull();
                    }
                    break;
                }
                // Text fields accept a boolean token as "true" or "false", and a number token
                // through nextString as its text.
                case 197: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            nume = in.nextString();
                        } else {
                            nume = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        nume = null;
                        in.nextNull();
                    }
                    break;
                }
                case 142: {
                    if (in.peek() != JsonToken.NULL) {
                        status = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                // The value is read by Gson's adapter for that enum type; with Gson's default enum
                // adapter, a name it does not know yields null.
                case 52: {
                    if (in.peek() != JsonToken.NULL) {
                        tip_discount = gson.getAdapter(tipDiscountPromo.class).read(in);
                    } else {
                        tip_discount = null;
                        in.nextNull();
                    }
                    break;
                }
                case 49: {
                    if (in.peek() != JsonToken.NULL) {
                        tip_perioada = gson.getAdapter(tipPerioadaPromo.class).read(in);
                    } else {
                        tip_perioada = null;
                        in.nextNull();
                    }
                    break;
                }
                case 392: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            perioada = in.nextString();
                        } else {
                            perioada = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        perioada = null;
                        in.nextNull();
                    }
                    break;
                }
                case 324: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            zile_saptamana = in.nextString();
                        } else {
                            zile_saptamana = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        zile_saptamana = null;
                        in.nextNull();
                    }
                    break;
                }
                case 117: {
                    if (in.peek() != JsonToken.NULL) {
                        happy_hour = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 299: {
                    if (in.peek() != JsonToken.NULL) {
                        cere_parola = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                // The NULL check matters here: unboxing a null Double into the primitive would
                // throw, so the null is consumed and the old amount is kept.
                case 282: {
                    if (in.peek() != JsonToken.NULL) {
                        suma_min_nota = gson.getAdapter(Double.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 172: {
                    if (in.peek() != JsonToken.NULL) {
                        suma_max_nota_zi = gson.getAdapter(Double.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 86: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 87: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 124: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 439: {
                    if (in.peek() != JsonToken.NULL) {
                        lastModified = gson.getAdapter(Date.class).read(in);
                    } else {
                        lastModified = null;
                        in.nextNull();
                    }
                    break;
                }
                case 374: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                // Any index without its own case is skipped with its whole value, so parsing
                // continues at the next name.
                default: {
                    in.skipValue();
                    break;
                }
            }
        }
        // Closing the object succeeds only because every case consumed its value before the loop
        // moved on.
        in.endObject();
    }
}
