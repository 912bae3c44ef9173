/*
 * Maps a row of the "tva" table through ORMLite and converts it to and from JSON with Gson's
 * streaming API. toJson passes each field's numeric id to the JsonFieldWriter, and fromJson
 * switches on the id the FieldNameReader returns for each name. The ids 125, 142 and 439 are the
 * same ones Table or User use for id, status and lastModified; 462 is cota and 274 is cod_casa.
 * Writer and reader must keep these ids in step, or values land in the wrong fields or get
 * skipped.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

@DatabaseTable(tableName = "tva")
public class Tva implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * The database generates this on insert. It is null on objects not yet stored, and is then
     * written to JSON as null.
     */
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private double cota;

    @DatabaseField
    private boolean status;

    /**
     * codul de inregistrare inlistarea la casa
     */
    @DatabaseField
    private String cod_casa;

    private Date lastModified;

    public Tva() {
    }

    public Tva(double cota, boolean status, String cod_casa) {
        this.cota = cota;
        this.status = status;
        this.cod_casa = cod_casa;
    }

    /**
     * Sets only the id; cota stays 0, status false and cod_casa null.
     */
    public Tva(int idTva) {
        this.id = idTva;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getCota() {
        return cota;
    }

    public void setCota(double cota) {
        this.cota = cota;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCod_casa() {
        return cod_casa;
    }

    public void setCod_casa(String cod_casa) {
        this.cod_casa = cod_casa;
    }

    @Override
    public String toString() {
        return "Tva{" + "cota=" + cota + ", cod_casa='" + cod_casa + '\'' + '}';
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Writes one JSON object with all five fields in a fixed order, while fromJson accepts them in
     * any order.
     */
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter) throws IOException {
        out.beginObject();
        // every field is written, null ones included
        fieldWriter.writeName(out, 125);
        GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(out, id);
        fieldWriter.writeName(out, 462);
        GsonTypeAdapters.adapterFor(gson, double.class, cota).write(out, cota);
        fieldWriter.writeName(out, 142);
        out.value(status);
        fieldWriter.writeName(out, 274);
        out.value(cod_casa);
        fieldWriter.writeName(out, 439);
        GsonTypeAdapters.adapterFor(gson, Date.class, lastModified).write(out, lastModified);
        out.endObject();
    }

    /**
     * Fields not present in the JSON keep the values they already had, so the object is updated in
     * place.
     */
    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = fieldNameReader.indexByName(in);
            boolean assigned = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 125: {
                    if (assigned) {
                        id = gson.getAdapter(Integer.class).read(in);
                    } else {
                        id = null;
                        in.nextNull();
                    }
                    break;
                }
                case 462: {
                    if (assigned) {
                        // The Double read here is unboxed into the primitive cota. A JSON null
                        // never reaches this line: it takes the else branch, which consumes it and
                        // leaves cota unchanged.
                        cota = gson.getAdapter(Double.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 142: {
                    if (assigned) {
                        status = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 274: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            // nextString returns number tokens as their text too, so "cod_casa": 7
                            // gives "7"; a boolean token is turned into "true" or "false" instead.
                            cod_casa = in.nextString();
                        } else {
                            cod_casa = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        cod_casa = null;
                        in.nextNull();
                    }
                    break;
                }
                case 439: {
                    if (assigned) {
                        lastModified = gson.getAdapter(Date.class).read(in);
                    } else {
                        lastModified = null;
                        in.nextNull();
                    }
                    break;
                }
                default: {
                    // An unknown id is skipped value and all, which keeps the reader on the next
                    // name.
                    in.skipValue();
                }
            }
        }
        in.endObject();

    }
}
