/*
 * Maps a row of the "useri" table through ORMLite and converts it to and from JSON with Gson's
 * streaming API. toJson writes every stored field plus lastModified under numeric ids via the
 * JsonFieldWriter. fromJson reads the ids back through the FieldNameReader and assigns the
 * matching fields. The two must agree: 125 id, 283 login_name, 316 color, 297 nume_prenume, 149
 * parola, 354, 352 and 358 for cod_autentificare1 to 3, 60 retur and 439 lastModified. The user's
 * groups come only from ORMLite and stay out of the JSON.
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

@DatabaseTable(tableName = "useri")
public class User implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * Column name of nume_prenume, for building queries on that column.
     */
    public static final String NUME_PRENUME_FIELD_NAME = "nume_prenume";

    /**
     * Assigned by the database when the row is created, so it is null on a new User until it is
     * inserted; toJson then writes null.
     */
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String login_name;

    /**
     * An Integer rather than an int, so it can be absent: a missing value is stored and serialized
     * as null, not 0.
     */
    @DatabaseField
    private Integer color;

    @DatabaseField
    private String nume_prenume;

    @DatabaseField
    private String parola;

    @DatabaseField
    private String cod_autentificare1;

    @DatabaseField
    private String cod_autentificare2;

    @DatabaseField
    private String cod_autentificare3;

    @DatabaseField
    private boolean retur;

    private Date lastModified;

    /** Filled by ORMLite when the row is loaded; transient keeps it out of the JSON. */
    @ForeignCollectionField
    private transient Collection<User_Group> userGroups = new ArrayList<>();

    /**
     * ORMLite builds rows through this empty constructor and then sets the fields itself.
     */
    public User() {
    }

    /**
     * Parameter order differs from field order: retur comes fifth, before the three codes. id
     * stays null for the database to assign.
     */
    public User(String login_name, Integer color, String nume_prenume, String parola, boolean retur, String cod_autentificare1, String cod_autentificare2, String cod_autentificare3) {
        this.login_name = login_name;
        this.color = color;
        this.nume_prenume = nume_prenume;
        this.parola = parola;
        this.cod_autentificare1 = cod_autentificare1;
        this.cod_autentificare2 = cod_autentificare2;
        this.cod_autentificare3 = cod_autentificare3;
        this.retur = retur;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getNume_prenume() {
        return nume_prenume;
    }

    public void setNume_prenume(String nume_prenume) {
        this.nume_prenume = nume_prenume;
    }

    public String getParola() {
        return parola;
    }

    public void setParola(String parola) {
        this.parola = parola;
    }

    public String getCod_autentificare1() {
        return cod_autentificare1;
    }

    public void setCod_autentificare1(String cod_autentificare1) {
        this.cod_autentificare1 = cod_autentificare1;
    }

    public String getCod_autentificare2() {
        return cod_autentificare2;
    }

    public void setCod_autentificare2(String cod_autentificare2) {
        this.cod_autentificare2 = cod_autentificare2;
    }

    public String getCod_autentificare3() {
        return cod_autentificare3;
    }

    public void setCod_autentificare3(String cod_autentificare3) {
        this.cod_autentificare3 = cod_autentificare3;
    }

    public boolean isRetur() {
        return retur;
    }

    public void setRetur(boolean retur) {
        this.retur = retur;
    }

    /**
     * Copies userGroups into a new ArrayList, so the caller can change the returned list without
     * touching the field. When ORMLite has set a lazy foreign collection here, which is its
     * default, this loop is what queries the group rows. On an object never loaded from the
     * database, the copy is empty because userGroups starts as an empty list.
     */
    public List<User_Group> getUserGroups() {
        List<User_Group> temp = new ArrayList<>();
        for (User_Group user_group : userGroups) {
            temp.add(user_group);
        }
        return temp;
    }

    @Override
    public String toString() {
        return "User{" + "login_name='" + login_name + '\'' + ", nume_prenume='" + nume_prenume + '\'' + ", parola='" + parola + '\'' + ", cod_autentificare1='" + cod_autentificare1 + '\'' + ", cod_autentificare2='" + cod_autentificare2 + '\'' + ", cod_autentificare3='" + cod_autentificare3 + '\'' + '}';
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Writes one JSON object with ten fields in a fixed order; userGroups is never written.
     */
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter) throws IOException {
        out.beginObject();
        // every field is written, null ones included
        fieldWriter.writeName(out, 125);
        GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(out, id);
        fieldWriter.writeName(out, 283);
        out.value(login_name);
        fieldWriter.writeName(out, 316);
        GsonTypeAdapters.adapterFor(gson, Integer.class, color).write(out, color);
        fieldWriter.writeName(out, 297);
        out.value(nume_prenume);
        fieldWriter.writeName(out, 149);
        out.value(parola);
        fieldWriter.writeName(out, 354);
        out.value(cod_autentificare1);
        fieldWriter.writeName(out, 352);
        out.value(cod_autentificare2);
        fieldWriter.writeName(out, 358);
        out.value(cod_autentificare3);
        fieldWriter.writeName(out, 60);
        out.value(retur);
        fieldWriter.writeName(out, 439);
        GsonTypeAdapters.adapterFor(gson, Date.class, lastModified).write(out, lastModified);
        out.endObject();
    }

    /**
     * Fields missing from the JSON keep their current values, so the object is updated in place,
     * not reset.
     */
    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // Consumes the field name and maps it to an id; the reader is then on the value, which
            // the next line checks for null.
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
                case 283: {
                    if (assigned) {
                        // nextString also returns number tokens as text, so "login_name": 42 gives
                        // "42", while a boolean takes the other branch and becomes "true" or
                        // "false". The same pattern repeats for every text field below.
                        if (in.peek() != JsonToken.BOOLEAN) {
                            login_name = in.nextString();
                        } else {
                            login_name = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        login_name = null;
                        in.nextNull();
                    }
                    break;
                }
                case 316: {
                    if (assigned) {
                        // A JSON null sets color to null, unlike retur below, which is primitive
                        // and cannot.
                        color = gson.getAdapter(Integer.class).read(in);
                    } else {
                        color = null;
                        in.nextNull();
                    }
                    break;
                }
                case 297: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            nume_prenume = in.nextString();
                        } else {
                            nume_prenume = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        nume_prenume = null;
                        in.nextNull();
                    }
                    break;
                }
                case 149: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            parola = in.nextString();
                        } else {
                            parola = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        parola = null;
                        in.nextNull();
                    }
                    break;
                }
                case 354: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            cod_autentificare1 = in.nextString();
                        } else {
                            cod_autentificare1 = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        cod_autentificare1 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 352: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            cod_autentificare2 = in.nextString();
                        } else {
                            cod_autentificare2 = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        cod_autentificare2 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 358: {
                    if (assigned) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            cod_autentificare3 = in.nextString();
                        } else {
                            cod_autentificare3 = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        cod_autentificare3 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 60: {
                    if (assigned) {
                        // Gson's Boolean adapter also accepts a string, turning "true" into true
                        // and other text into false. A JSON null goes to the else branch, which
                        // consumes it and leaves the earlier value.
                        retur = gson.getAdapter(Boolean.class).read(in);
                    } else {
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
                    // An unknown id has its whole value skipped, nested objects included, so the
                    // loop stays aligned on the next name.
                    in.skipValue();
                }
            }
        }
        // Closing the object leaves the reader just past it, ready for whatever the caller reads
        // next.
        in.endObject();
    }
}
