/*
 * Maps a row of the ORMLite table "files" and copies it to and from JSON with Gson's streaming
 * API. The row holds a status flag, a byte array and a key. toJson writes each field under a
 * numeric id through JsonFieldWriter. fromJson turns each incoming name back into an id through
 * FieldNameReader and dispatches on it. The two methods therefore have to agree on the ids: 125
 * for id, 142 for status, 437 for blob and 270 for key.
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
import java.util.Arrays;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

@DatabaseTable(tableName = "files")
@SuppressWarnings("unused")
public class Files implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * The database generates the id on insert, so it stays null until the row is created, and
     * toJson leaves it out while it is null.
     */
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private boolean status;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] blob;

    @DatabaseField
    private String key;

    public Files() {
    }

    /**
     * Leaves id and key null; the id is only filled in once ORMLite inserts the row.
     */
    public Files(boolean status, byte[] blob) {
        this.status = status;
        this.blob = blob;
    }

    public static final String ID = "id";
    public static final String KEY = "key";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public byte[] getBlob() {
        return blob;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Shows only the blob contents; Arrays.toString prints "null" when blob is null.
        return "Files{" +
                "blob=" + Arrays.toString(blob) +
                '}';
    }

    // Field names are written as numeric ids through fieldWriter.
    public void toJson(Gson gson, JsonWriter writer, JsonFieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // A null id is skipped rather than written as JSON null, and fromJson keeps whatever id it
        // already had when the field is absent.
        if (id != null) {
            fieldWriter.writeName(writer, 125);

            GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(writer, id);
        }
        // status is a primitive, so it is written on every call.
        fieldWriter.writeName(writer, 142);
        writer.value(status);
        fieldWriter.writeName(writer, 437);
        // Unlike id and key, blob has no null check here, so a null blob is left to the adapter
        // returned by GsonTypeAdapters.adapterFor.
        GsonTypeAdapters.adapterFor(gson, byte[].class, blob).write(writer, blob);
        if (key != null) {
            fieldWriter.writeName(writer, 270);

            writer.value(key);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, FieldNameReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each member name becomes an int id; any id not matched below falls to default and is
            // skipped, so unknown fields do not break parsing.
            int nextId = fieldNameReader.indexByName(reader);

            switch (nextId) {
                // Ids 127 and 252 are read past without changing any field.
                case 127:
                case 252:
                    reader.skipValue();
                    break;
                case 125:
                    // A JSON null has to be consumed with nextNull, or the reader stays on that
                    // token and the next name read fails.
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        id = gson.getAdapter(Integer.class).read(reader);
                    } else {
                        id = null;
                        reader.nextNull();
                    }
                    break;
                case 142:
                    // status is primitive, so a JSON null leaves its current value in place.
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        status = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 437:
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        blob = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        blob = null;
                        reader.nextNull();
                    }
                    break;
                case 270:
                    if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                        // JsonReader.nextString rejects boolean tokens, so a boolean is turned
                        // into text instead; for example, true under id 270 sets key to "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            key = reader.nextString();
                        } else {
                            key = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        key = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // endObject succeeds only because the loop has consumed every member of the object.
        reader.endObject();
    }
}
