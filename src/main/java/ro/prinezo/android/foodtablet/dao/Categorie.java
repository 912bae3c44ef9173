/*
 * Maps the class to the ORMLite table "categorie" and also serializes the same object to and from
 * JSON with hand-written Gson streaming code. Three foreign references, to Sectie, Files and Tva,
 * are stored as ids in the table and loaded back on query. In JSON they are nested objects written
 * and read through Gson adapters. Equality and hashing rest on id alone. toJson and fromJson share
 * numeric field ids. lastModified exists only on the JSON side, since it has no column.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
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

@DatabaseTable(tableName = "categorie")
public class Categorie implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * These strings match the column names ORMLite derives from the fields below. A foreign field
     * gets an _id suffix, so id_sectie becomes id_sectie_id. Renaming a field makes the matching
     * constant stop naming a real column.
     */
    public static final String NUME_FIELD_NAME = "nume";
    public static final String STATUS_FIELD_NAME = "status";
    public static final String SECTIE_FIELD_NAME = "id_sectie_id";
    public static final String ORDINE_FIELD_NAME = "ordine";

    /**
     * With generatedId the database assigns the id on insert when it is null.
     * allowGeneratedIdInsert lets an insert keep an id that is already set, such as one read from
     * JSON.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    /**
     * Primitive, so a new instance starts as false and a JSON null cannot clear it (see fromJson
     * case 142).
     */
    @DatabaseField
    private boolean status;

    @DatabaseField
    private String cod_dep;

    @DatabaseField
    private Integer ordine;

    /**
     * foreign stores only the referenced Sectie's id in this row. foreignAutoRefresh makes each
     * query also load the full Sectie, at the cost of an extra lookup per row. id_file and id_tva
     * below work the same way.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sectie id_sectie;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Tva id_tva;

    private Date lastModified;

    /**
     * ORMLite and Gson build instances through this no-arg constructor, then fill the fields.
     */
    public Categorie() {
    }

    /**
     * Leaves id null so the database generates it on insert, and leaves lastModified null.
     */
    public Categorie(String nume, boolean status, String codDep, Integer ordine, Sectie id_sectie, Files id_file, Tva id_tva) {
        this.nume = nume;
        this.status = status;
        this.cod_dep = codDep;
        this.ordine = ordine;
        this.id_sectie = id_sectie;
        this.id_file = id_file;
        this.id_tva = id_tva;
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

    public String getCod_dep() {
        return cod_dep;
    }

    public void setCod_dep(String cod_dep) {
        this.cod_dep = cod_dep;
    }

    public Integer getOrdine() {
        return ordine;
    }

    public void setOrdine(Integer ordine) {
        this.ordine = ordine;
    }

    public Sectie getId_sectie() {
        return id_sectie;
    }

    public void setId_sectie(Sectie id_sectie) {
        this.id_sectie = id_sectie;
    }

    public Files getId_file() {
        return id_file;
    }

    public void setId_file(Files id_file) {
        this.id_file = id_file;
    }

    public Tva getId_tva() {
        return id_tva;
    }

    public void setId_tva(Tva id_tva) {
        this.id_tva = id_tva;
    }

    @Override
    public String toString()
    {
        // Returns the name, which may be null, for example on an instance built with the no-arg
        // constructor.
        return nume;
    }

    @Override
    public boolean equals(Object o) {
        // Because classes are compared with getClass, a subclass instance never equals a
        // Categorie, even when both have the same id.
        if (o == null || getClass() != o.getClass())
            return false;
        Categorie categorie = (Categorie) o;
        // Only id counts. Two instances with id 5 are equal whatever their names, and two unsaved
        // instances with null ids are also equal.
        if (id == null ? categorie.id != null : !id.equals(categorie.id))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: id 7 hashes to 7 and a null id hashes to 0, so all unsaved
        // instances share one hash bucket.
        return id == null ? 0 : id;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Writes nine keys, one per field, in declaration order. Each key's id must match the case
     * that reads it back in fromJson.
     */
    public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter jsonFieldWriter)
            throws IOException {
        {
            writer.beginObject();

            {
                // a field never holds its owner, so every field is written, null or not
                if (this != (Object) this.id) {
                    jsonFieldWriter.writeName(writer, 125);
                    TypeAdapter<Integer> id_adapter = GsonTypeAdapters
                            .adapterFor(gson, Integer.class, this.id);
                    id_adapter.write(writer, this.id);
                }
            }

            {
                if (this != (Object) this.nume) {
                    jsonFieldWriter.writeName(writer, 197);
                    writer.value(this.nume);
                }
            }

            {
                // status is primitive, so it needs no null check and is always written as true or
                // false.
                jsonFieldWriter.writeName(writer, 142);
                writer.value(this.status);
            }

            {
                if (this != (Object) this.cod_dep) {
                    jsonFieldWriter.writeName(writer, 104);
                    writer.value(this.cod_dep);
                }
            }

            {
                if (this != (Object) this.ordine) {
                    jsonFieldWriter.writeName(writer, 290);
                    TypeAdapter<Integer> ordine_adapter = GsonTypeAdapters
                            .adapterFor(gson, Integer.class, this.ordine);
                    ordine_adapter.write(writer, this.ordine);
                }
            }

            {
                if (this != (Object) this.id_sectie) {
                    jsonFieldWriter.writeName(writer, 135);
                    // The referenced Sectie is written as a nested object through its adapter. The
                    // same applies to Files and Tva below.
                    TypeAdapter<Sectie> id_sectie_adapter = GsonTypeAdapters
                            .adapterFor(gson, Sectie.class, this.id_sectie);
                    id_sectie_adapter.write(writer, this.id_sectie);
                }
            }

            {
                if (this != (Object) this.id_file) {
                    jsonFieldWriter.writeName(writer, 36);
                    TypeAdapter<Files> id_file_adapter = GsonTypeAdapters
                            .adapterFor(gson, Files.class, this.id_file);
                    id_file_adapter.write(writer, this.id_file);
                }
            }

            {
                if (this != (Object) this.id_tva) {
                    jsonFieldWriter.writeName(writer, 14);
                    TypeAdapter<Tva> id_tva_adapter = GsonTypeAdapters
                            .adapterFor(gson, Tva.class, this.id_tva);
                    id_tva_adapter.write(writer, this.id_tva);
                }
            }

            {
                if (this != (Object) this.lastModified) {
                    jsonFieldWriter.writeName(writer, 439);
                    // Written even though it has no column, so JSON carries one value the database
                    // does not.
                    TypeAdapter<Date> lastModified_adapter = GsonTypeAdapters
                            .adapterFor(gson, Date.class, this.lastModified);
                    lastModified_adapter.write(writer, this.lastModified);
                }
            }

            writer.endObject();
        }

    }

    /**
     * The labeled outer loop walks the keys. Every case ends with continue fields, so the inner
     * while(true) runs exactly once per key before control returns to the next hasNext check. Keys
     * missing from the input leave their fields unchanged.
     */
    public void fromJson(Gson gson, JsonReader reader, FieldNameReader fieldNameReader)
            throws IOException {
        {
            reader.beginObject();
            fields:
            while (reader.hasNext()) {
                int fieldId = fieldNameReader.indexByName(reader);

                while (true) {
                    // Peeked once per key, so each case knows whether to read a value or consume a
                    // null.
                    boolean fieldIsNull = reader.peek() == JsonToken.NULL;

                    switch (fieldId) {
                        case 14: {
                            if (!fieldIsNull) {
                                TypeAdapter<Tva> id_tva_adapter = gson
                                        .getAdapter(TypeToken.get(Tva.class));
                                this.id_tva = id_tva_adapter.read(reader);
                            } else {
                                this.id_tva = null;
                                // Consuming the null token keeps the reader aligned on the next
                                // key; otherwise the next name read would fail.
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 36: {
                            if (!fieldIsNull) {
                                TypeAdapter<Files> id_file_adapter = gson
                                        .getAdapter(TypeToken.get(Files.class));
                                this.id_file = id_file_adapter.read(reader);
                            } else {
                                this.id_file = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 87:
                        case 95:
                        case 213:
                        case 374:
                            // these ids carry no field of this class, so their value is skipped
                            reader.skipValue();
                            continue fields;
                        case 104: {
                            if (!fieldIsNull) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    // nextString also returns numbers as text, so 12 becomes "12",
                                    // while a boolean becomes "true" or "false" through the branch
                                    // below.
                                    this.cod_dep = reader.nextString();
                                } else {
                                    this.cod_dep = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.cod_dep = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 125: {
                            if (!fieldIsNull) {
                                TypeAdapter<Integer> id_adapter = gson
                                        .getAdapter(TypeToken.get(Integer.class));
                                // On a null, the else branch clears id, which turns this into an
                                // unsaved instance for equals and hashCode.
                                this.id = id_adapter.read(reader);
                            } else {
                                this.id = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 135: {
                            if (!fieldIsNull) {
                                TypeAdapter<Sectie> id_sectie_adapter = gson
                                        .getAdapter(TypeToken.get(Sectie.class));
                                this.id_sectie = id_sectie_adapter.read(reader);
                            } else {
                                this.id_sectie = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 142: {
                            if (!fieldIsNull) {
                                TypeAdapter<Boolean> status_adapter = gson
                                        .getAdapter(TypeToken.get(Boolean.class));
                                // The Boolean read here is unboxed into the primitive. On a JSON
                                // null, the token is consumed but status keeps its earlier value,
                                // because a primitive cannot hold null.
                                this.status = status_adapter.read(reader);
                            } else {
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 197: {
                            if (!fieldIsNull) {
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    this.nume = reader.nextString();
                                } else {
                                    this.nume = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.nume = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 290: {
                            if (!fieldIsNull) {
                                TypeAdapter<Integer> ordine_adapter = gson
                                        .getAdapter(TypeToken.get(Integer.class));
                                this.ordine = ordine_adapter.read(reader);
                            } else {
                                this.ordine = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        case 439: {
                            if (!fieldIsNull) {
                                TypeAdapter<Date> lastModified_adapter = gson
                                        .getAdapter(TypeToken.get(Date.class));
                                this.lastModified = lastModified_adapter.read(reader);
                            } else {
                                this.lastModified = null;
                                reader.nextNull();
                            }
                        }
                        continue fields;
                        default: {
                            // Any id without a case here is skipped in full. Together with the
                            // four explicit skip cases, this means no unknown key stops the read.
                            reader.skipValue();
                        }
                        continue fields;
                    }
                }
            }
            // Runs only after every pair inside the object has been consumed; it then consumes the
            // closing brace.
            reader.endObject();
        }
    }
}
