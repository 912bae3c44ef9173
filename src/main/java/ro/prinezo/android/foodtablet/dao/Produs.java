/*
 * Maps one product row of the produs table for ORMLite and adds a hand-written JSON form of the
 * same fields. ORMLite fills the columns and, on load, the six child collections; the list getters
 * copy those collections out. The category and file are foreign rows that are refreshed together
 * with the product. toJson writes each field under an integer index through the field-name writer,
 * and fromJson reads an object back by switching on the index the name reader returns, so both
 * methods must use the same index for each field. Equality and hashing rest on id alone.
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

@DatabaseTable(tableName = "produs")
public class Produs implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Column names for building queries; the two foreign ones follow ORMLite's default of field
     * name plus "_id", so renaming id_categorie or id_file changes the column and leaves these
     * constants pointing at nothing.
     */
    public final static String CATEGORIE_FIELD_NAME = "id_categorie_id";
    public final static String NUME_FIELD_NAME = "nume";
    public final static String PRET_FIELD_NAME = "pret";
    public final static String FILE_FIELD_NAME = "id_file_id";
    /**
     * The database assigns this on insert, so it stays null on objects built with either
     * constructor until they are created; equals and hashCode depend on it.
     */
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;
    @DatabaseField
    private Double pret;
    @DatabaseField
    private String nume;
    @DatabaseField
    private boolean status;
    @DatabaseField
    private String nume_sectie;
    @DatabaseField
    private String nume_casa;
    @DatabaseField
    private String cod_extern;
    @DatabaseField
    private String uz_intern;
    /**
     * Stored as the category's id in the id_categorie_id column; foreignAutoRefresh loads the rest
     * of the Categorie when the product is queried, and toJson then writes the whole nested
     * object, not just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_categorie;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;
    /**
     * Not a database column, so it only travels through toJson and fromJson and is null on
     * products read from the table.
     */
    private Date lastModified;
    /** Filled by ORMLite when the row is loaded; transient keeps them out of the JSON. */
    @ForeignCollectionField
    private transient Collection<Product_pictures> product_pictureses = new ArrayList<Product_pictures>();
    @ForeignCollectionField
    private transient Collection<Menu_products> menu_productses = new ArrayList<Menu_products>();
    @ForeignCollectionField
    private transient Collection<Promotion_items> promotion_itemses = new ArrayList<Promotion_items>();
    @ForeignCollectionField
    private transient Collection<Product_attributes> product_attributeses = new ArrayList<Product_attributes>();
    @ForeignCollectionField
    private transient Collection<Sales> saleses = new ArrayList<Sales>();
    @ForeignCollectionField
    private transient Collection<Mod_preparare_mapping> mod_preparare_mappings = new ArrayList<Mod_preparare_mapping>();

    /**
     * ORMLite needs a no-argument constructor to create instances before it fills the fields from
     * a row.
     */
    public Produs() {
    }

    /**
     * Builds an unsaved product: id and lastModified stay null and the child collections start as
     * empty lists.
     */
    public Produs(Double pret,
                  String nume,
                  boolean status,
                  String nume_sectie,
                  String nume_casa,
                  String cod_extern,
                  String uz_intern,
                  Categorie id_categorie,
                  Files id_file) {
        this.pret = pret;
        this.nume = nume;
        this.status = status;
        this.nume_sectie = nume_sectie;
        this.nume_casa = nume_casa;
        this.cod_extern = cod_extern;
        this.uz_intern = uz_intern;
        this.id_categorie = id_categorie;
        this.id_file = id_file;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getPret() {
        return pret;
    }

    public void setPret(Double pret) {
        this.pret = pret;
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

    public String getNume_sectie() {
        return nume_sectie;
    }

    public void setNume_sectie(String nume_sectie) {
        this.nume_sectie = nume_sectie;
    }

    public String getNume_casa() {
        return nume_casa;
    }

    public void setNume_casa(String nume_casa) {
        this.nume_casa = nume_casa;
    }

    public String getCod_extern() {
        return cod_extern;
    }

    public void setCod_extern(String cod_extern) {
        this.cod_extern = cod_extern;
    }

    public String getUz_intern() {
        return uz_intern;
    }

    public void setUz_intern(String uz_intern) {
        this.uz_intern = uz_intern;
    }

    public Categorie getId_categorie() {
        return id_categorie;
    }

    public void setId_categorie(Categorie id_categorie) {
        this.id_categorie = id_categorie;
    }

    public Files getId_file() {
        return id_file;
    }

    public void setId_file(Files id_file) {
        this.id_file = id_file;
    }

    /**
     * Copies the pictures into a new list on every call, so callers can sort or change the result
     * without touching the collection ORMLite manages, and each call walks that collection again.
     */
    public List<Product_pictures> getProduct_pictureses() {
        List<Product_pictures> collection = new ArrayList<Product_pictures>();
        for (Product_pictures productPictures : product_pictureses) {
            collection.add(productPictures);
        }
        return collection;
    }

    public List<Menu_products> getMenu_productses() {
        List<Menu_products> collection = new ArrayList<Menu_products>();
        for (Menu_products menuProducts : menu_productses) {
            collection.add(menuProducts);
        }
        return collection;
    }

    /**
     * Same copying pattern as the other child getters; changes to the returned list are not saved.
     */
    public List<Promotion_items> getPromotion_itemses() {
        List<Promotion_items> collection = new ArrayList<Promotion_items>();
        for (Promotion_items promotionItems : promotion_itemses) {
            collection.add(promotionItems);
        }
        return collection;
    }

    public List<Product_attributes> getProduct_attributeses() {
        List<Product_attributes> collection = new ArrayList<Product_attributes>();
        for (Product_attributes productAttributes : product_attributeses) {
            collection.add(productAttributes);
        }
        return collection;
    }

    public List<Sales> getSaleses() {
        List<Sales> collection = new ArrayList<Sales>();
        for (Sales sales : saleses) {
            collection.add(sales);
        }
        return collection;
    }

    /**
     * Named in the singular, unlike the other child getters, but returns every mapping in the same
     * copied form.
     */
    public List<Mod_preparare_mapping> getMod_preparare_mapping() {
        List<Mod_preparare_mapping> collection = new ArrayList<Mod_preparare_mapping>();
        for (Mod_preparare_mapping mod_preparare_mapping : mod_preparare_mappings) {
            collection.add(mod_preparare_mapping);
        }
        return collection;
    }

    /**
     * Returns only the name, so a product whose nume is unset prints as null.
     */
    @Override
    public String toString() {
        return nume;
    }

    /**
     * Returns the same Files reference as getId_file.
     */
    public Files getImage() {
        return id_file;
    }

    /**
     * Two products are equal when both ids are null or both hold the same value; name, price and
     * every other field are ignored. Example: two unsaved products with different names compare
     * equal, while ids 5 and 6 do not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Produs p = (Produs) obj;
        if (id == null ? p.id != null : !id.equals(p.id)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the id itself as the hash, or 0 when it is null, which matches equals: a product with
     * id 42 always hashes to 42.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Writes one JSON object and leaves out every null reference field. Numbers, the category, the
     * file and the date go through the adapter helper with their runtime value, while strings go
     * straight to the writer. The child collections are never written.
     */
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter w) throws IOException {
        out.beginObject();
        if (id != null) {
            w.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(out, id);
        }
        if (pret != null) {
            w.writeName(out, 227);
            GsonTypeAdapters.adapterFor(gson, Double.class, pret).write(out, pret);
        }
        if (nume != null) {
            w.writeName(out, 197);
            out.value(nume);
        }
        // Written unconditionally because a primitive boolean has no null state, so a reader
        // always receives it.
        w.writeName(out, 142);
        out.value(status);
        if (nume_sectie != null) {
            w.writeName(out, 119);
            out.value(nume_sectie);
        }
        if (nume_casa != null) {
            w.writeName(out, 321);
            out.value(nume_casa);
        }
        if (cod_extern != null) {
            w.writeName(out, 326);
            out.value(cod_extern);
        }
        if (uz_intern != null) {
            w.writeName(out, 298);
            out.value(uz_intern);
        }
        // The nested Categorie and Files objects are written whole through their adapters, so
        // their own serialization decides what appears here.
        if (id_categorie != null) {
            w.writeName(out, 323);
            GsonTypeAdapters.adapterFor(gson, Categorie.class, id_categorie).write(out, id_categorie);
        }
        if (id_file != null) {
            w.writeName(out, 36);
            GsonTypeAdapters.adapterFor(gson, Files.class, id_file).write(out, id_file);
        }
        if (lastModified != null) {
            w.writeName(out, 439);
            GsonTypeAdapters.adapterFor(gson, Date.class, lastModified).write(out, lastModified);
        }
        out.endObject();
    }

    /**
     * Reads members in any order until the object closes; each case must use the index toJson
     * writes for that field. Reference fields given a JSON null become null, and fields absent
     * from the input keep their current values, so reading into an existing instance merges into
     * it.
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
                case 227: {
                    if (in.peek() != JsonToken.NULL) {
                        pret = gson.getAdapter(Double.class).read(in);
                    } else {
                        pret = null;
                        in.nextNull();
                    }
                    break;
                }
                // Text fields also accept a boolean token and store it as "true" or "false"; a
                // number token is read through nextString and kept as its text, so 12.5 becomes
                // "12.5".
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
                // status is primitive, so a JSON null leaves the current value unchanged instead
                // of clearing it; the check also keeps null from being unboxed, which would throw.
                case 142: {
                    if (in.peek() != JsonToken.NULL) {
                        status = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 119: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            nume_sectie = in.nextString();
                        } else {
                            nume_sectie = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        nume_sectie = null;
                        in.nextNull();
                    }
                    break;
                }
                case 321: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            nume_casa = in.nextString();
                        } else {
                            nume_casa = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        nume_casa = null;
                        in.nextNull();
                    }
                    break;
                }
                case 326: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            cod_extern = in.nextString();
                        } else {
                            cod_extern = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        cod_extern = null;
                        in.nextNull();
                    }
                    break;
                }
                case 298: {
                    if (in.peek() != JsonToken.NULL) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            uz_intern = in.nextString();
                        } else {
                            uz_intern = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        uz_intern = null;
                        in.nextNull();
                    }
                    break;
                }
                case 323: {
                    if (in.peek() != JsonToken.NULL) {
                        id_categorie = gson.getAdapter(Categorie.class).read(in);
                    } else {
                        id_categorie = null;
                        in.nextNull();
                    }
                    break;
                }
                case 36: {
                    if (in.peek() != JsonToken.NULL) {
                        id_file = gson.getAdapter(Files.class).read(in);
                    } else {
                        id_file = null;
                        in.nextNull();
                    }
                    break;
                }
                case 264: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 73: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 311: {
                    // Field not mapped on this model; its value is skipped
                    in.skipValue();
                    break;
                }
                case 87: {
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
                // Any index without its own case is skipped together with its whole value, nested
                // objects included, so the loop can move on to the next name.
                default: {
                    in.skipValue();
                    break;
                }
            }
        }
        // endObject only succeeds because every case consumed its value, whether by reading it,
        // nextNull or skipValue.
        in.endObject();
    }

}
