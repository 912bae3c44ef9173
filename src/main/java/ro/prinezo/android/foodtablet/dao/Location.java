/*
 * Maps a row of the ORMLite table "location": a name, a status flag, a creation date and a
 * reference to a Files row. ORMLite also fills in the Printer_mapp rows that point at this
 * location. toJson and fromJson copy the object to and from JSON with Gson's streaming API, using
 * the same numeric field-id scheme as Files. The two methods have to agree on the ids: 125 for id,
 * 197 for nume, 142 for status, 425 for data_creare and 36 for id_file. The nested Files value
 * goes through the Gson adapter for Files.class, and the printer_mapps collection is transient, so
 * it never appears in the JSON.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

@DatabaseTable(tableName = "location")
@SuppressWarnings("unused")
public class Location implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;

    @DatabaseField
    private Date data_creare;

    /**
     * With foreignAutoRefresh, ORMLite loads the whole referenced Files row when a Location is
     * queried, not just its id, so id_file.getBlob() is filled in.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    /** Filled by ORMLite when the row is loaded; transient keeps it out of the JSON. */
    @ForeignCollectionField
    private transient Collection<Printer_mapp> printer_mapps = new ArrayList<Printer_mapp>();

    public Location() {
    }

    /**
     * id stays null until insert, and printer_mapps starts as the empty list from its initializer.
     */
    public Location(String nume, boolean status, Date data_creare, Files id_file) {
        this.nume = nume;
        this.status = status;
        this.data_creare = data_creare;
        this.id_file = id_file;
    }

    @SuppressWarnings("WeakerAccess")
    public static final String ID_FIELD = "id";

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

    public Date getData_creare() {
        return data_creare;
    }

    public void setData_creare(Date data_creare) {
        this.data_creare = data_creare;
    }

    public Files getId_file() {
        return id_file;
    }

    public void setId_file(Files id_file) {
        this.id_file = id_file;
    }

    /**
     * Copies into a new ArrayList on each call, so changes the caller makes to the returned list
     * never reach the collection ORMLite manages.
     */
    public List<Printer_mapp> getPrinter_mapps() {
        List<Printer_mapp> list = new ArrayList<Printer_mapp>();
        for (Printer_mapp printer_mapp : printer_mapps) {
            list.add(printer_mapp);
        }
        return list;
    }

    @Override
    public String toString() {
        // id is left out here, and id_file goes through Files.toString, so the output includes the
        // file's blob bytes.
        return "Location{" +
                "id_file=" + id_file +
                ", data_creare=" + data_creare +
                ", status=" + status +
                ", nume='" + nume + '\'' +
                '}';
    }

    // Field names are written as numeric ids through fieldWriter.
    public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // Null reference fields are skipped rather than written as JSON null, so an absent field
        // leaves the reader's existing value untouched.
        if (id != null) {
            fieldWriter.writeName(writer, 125);

            GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(writer, id);
        }
        if (nume != null) {
            fieldWriter.writeName(writer, 197);

            writer.value(nume);
        }
        // status is a primitive, so it is written on every call.
        fieldWriter.writeName(writer, 142);
        writer.value(status);
        if (data_creare != null) {
            fieldWriter.writeName(writer, 425);

            GsonTypeAdapters.adapterFor(gson, Date.class, data_creare).write(writer, data_creare);
        }
        if (id_file != null) {
            fieldWriter.writeName(writer, 36);

            // The nested Files object is written by whatever adapter GsonTypeAdapters.adapterFor
            // returns for Files.class.
            GsonTypeAdapters.adapterFor(gson, Files.class, id_file).write(writer, id_file);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, FieldNameReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each member name becomes an int id; any id not matched below falls to default and is
            // skipped.
            int nextId = fieldNameReader.indexByName(reader);
            switch (nextId) {
                // Id 312 is read past without changing any field.
                case 312:
                    reader.skipValue();
                    break;
                // A JSON null clears the Files reference; nextNull must still consume the token so
                // the reader moves on to the next name.
                case 36:
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        id_file = gson.getAdapter(Files.class).read(reader);
                    } else {
                        id_file = null;
                        reader.nextNull();
                    }
                    break;
                case 125:
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        id = gson.getAdapter(Integer.class).read(reader);
                    } else {
                        id = null;
                        reader.nextNull();
                    }
                    break;
                case 425:
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        data_creare = gson.getAdapter(Date.class).read(reader);
                    } else {
                        data_creare = null;
                        reader.nextNull();
                    }
                    break;
                case 197:
                    // As in Files, a boolean token is turned into "true" or "false" because
                    // nextString rejects booleans.
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            nume = reader.nextString();
                        } else {
                            nume = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        nume = null;
                        reader.nextNull();
                    }
                    break;
                case 142:
                    // status is primitive, so a JSON null only consumes the token and keeps the
                    // current value.
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        status = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // endObject succeeds only because the loop has consumed every member, including the
        // skipped ones.
        reader.endObject();
    }
}
