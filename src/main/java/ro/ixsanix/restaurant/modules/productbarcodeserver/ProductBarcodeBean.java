/*
 * Carries one product's barcode lookup result and converts itself to and from JSON by hand. toJson
 * writes each field under a name that the JsonFieldWriter produces from a fixed integer index;
 * fromJson turns each name back into an index through FieldNameReader and assigns the matching
 * field. Because of this, a field's index in toJson must equal its case label in fromJson;
 * barcode, for example, uses 74 in both. String fields go straight through the JsonWriter, while
 * the Doubles and the Timestamp go through Gson adapters. ProductBarcodeDao fills instances, and
 * ProductBarcodeLogic returns lists of them from its remote call.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;

public class ProductBarcodeBean implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * ProductBarcodeDao copies query columns into these fields: barcode from cod_bare, sectie from
     * nume_sectie (the categories label), categorie from nume_categorie (the subcategories label),
     * numeSectie from sectie_label, numeCasa from short_label, and unitateMasura from the unit
     * message or BUC. It always sets language to "Romana". Only when referenceOnly is false does
     * it set idStock, to the stock id as text, which is "-1" when the product has no stock row.
     */
    private String barcode, numeProdus, language, categorie, sectie, numeSectie, numeCasa, unitateMasura, magazie, idStock;
    /**
     * pret is the sell price, set by the DAO only when referenceOnly is false, and then -1.0 for a
     * product without a stock row; in reference-only mode it stays null.
     */
    private Double pret, cantitateInMagazie;
    /**
     * Written and read through Gson Timestamp adapters, so its JSON text format follows the Gson
     * instance passed to toJson and fromJson.
     */
    private Timestamp stockTime;

    /**
     * @return the stockTime
     */
    public Timestamp getStockTime() {
        return stockTime;
    }

    /**
     * @param stockTime the stockTime to set
     */
    public void setStockTime(Timestamp stockTime) {
        this.stockTime = stockTime;
    }

    /**
     * @return the barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * @param barcode the barcode to set
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return the numeProdus
     */
    public String getNumeProdus() {
        return numeProdus;
    }

    /**
     * @param numeProdus the numeProdus to set
     */
    public void setNumeProdus(String numeProdus) {
        this.numeProdus = numeProdus;
    }

    /**
     * @return the categorie
     */
    public String getCategorie() {
        return categorie;
    }

    /**
     * @param categorie the categorie to set
     */
    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    /**
     * @return the sectie
     */
    public String getSectie() {
        return sectie;
    }

    /**
     * @param sectie the sectie to set
     */
    public void setSectie(String sectie) {
        this.sectie = sectie;
    }

    /**
     * @return the numeCasa
     */
    public String getNumeCasa() {
        return numeCasa;
    }

    /**
     * @param numeCasa the numeCasa to set
     */
    public void setNumeCasa(String numeCasa) {
        this.numeCasa = numeCasa;
    }

    /**
     * @return the numeSectie
     */
    public String getNumeSectie() {
        return numeSectie;
    }

    /**
     * @param numeSectie the numeSectie to set
     */
    public void setNumeSectie(String numeSectie) {
        this.numeSectie = numeSectie;
    }

    /**
     * @return the unitateMasura
     */
    public String getUnitateMasura() {
        return unitateMasura;
    }

    /**
     * @param unitateMasura the unitateMasura to set
     */
    public void setUnitateMasura(String unitateMasura) {
        this.unitateMasura = unitateMasura;
    }

    /**
     * @return the pret
     */
    public Double getPret() {
        return pret;
    }

    /**
     * @param pret the pret to set
     */
    public void setPret(Double pret) {
        this.pret = pret;
    }

    /**
     * @return the cantitateInMagazie
     */
    public Double getCantitateInMagazie() {
        return cantitateInMagazie;
    }

    /**
     * @param cantitateInMagazie the cantitateInMagazie to set
     */
    public void setCantitateInMagazie(Double cantitateInMagazie) {
        this.cantitateInMagazie = cantitateInMagazie;
    }

    /**
     * @return the magazie
     */
    public String getMagazie() {
        return magazie;
    }

    /**
     * @param magazie the magazie to set
     */
    public void setMagazie(String magazie) {
        this.magazie = magazie;
    }

    /**
     * @return the idStock
     */
    public String getIdStock() {
        return idStock;
    }

    /**
     * @param idStock the idStock to set
     */
    public void setIdStock(String idStock) {
        this.idStock = idStock;
    }

    /**
     * Writes all thirteen fields as one JSON object in a fixed order. Each name comes from
     * tmpJFWriter by index; strings are passed to JsonWriter.value, and the two Doubles and the
     * Timestamp are written by an adapter that GsonTypeAdapters picks from the declared class and
     * the current value.
     */
    public void toJson(Gson tmpGson, JsonWriter tmpWriter, JsonFieldWriter tmpJFWriter) throws IOException {
        tmpWriter.beginObject();
        // This guard and the ones below compare the bean with one of its own fields, whose type
        // differs from the bean's, so they never match: every branch runs and null fields still
        // reach the writer.
        if ((Object) this != barcode) {
            // Index 74 is the key that case 74 in fromJson maps back to barcode. Changing it on
            // one side only would send the value to the default skip or into another field.
            tmpJFWriter.writeName(tmpWriter, 74);
            tmpWriter.value(barcode);
        }
        if ((Object) this != numeProdus) {
            // Each following pair keeps the same rule: the index written here must be the case
            // label for that field in fromJson, for example 139 for numeProdus.
            tmpJFWriter.writeName(tmpWriter, 139);
            tmpWriter.value(numeProdus);
        }
        if ((Object) this != language) {
            tmpJFWriter.writeName(tmpWriter, 61);
            tmpWriter.value(language);
        }
        if ((Object) this != categorie) {
            tmpJFWriter.writeName(tmpWriter, 40);
            tmpWriter.value(categorie);
        }
        if ((Object) this != sectie) {
            tmpJFWriter.writeName(tmpWriter, 389);
            tmpWriter.value(sectie);
        }
        if ((Object) this != numeSectie) {
            tmpJFWriter.writeName(tmpWriter, 336);
            tmpWriter.value(numeSectie);
        }
        if ((Object) this != numeCasa) {
            tmpJFWriter.writeName(tmpWriter, 314);
            tmpWriter.value(numeCasa);
        }
        if ((Object) this != unitateMasura) {
            tmpJFWriter.writeName(tmpWriter, 101);
            tmpWriter.value(unitateMasura);
        }
        if ((Object) this != pret) {
            tmpJFWriter.writeName(tmpWriter, 227);
            // Unlike the string fields, the price is written by a Gson adapter rather than
            // JsonWriter.value, so its number form follows that adapter.
            GsonTypeAdapters.adapterFor(tmpGson, Double.class, pret).write(tmpWriter, pret);
        }
        if ((Object) this != cantitateInMagazie) {
            tmpJFWriter.writeName(tmpWriter, 222);
            // The stock quantity takes the same adapter path as pret, under index 222.
            GsonTypeAdapters.adapterFor(tmpGson, Double.class, cantitateInMagazie).write(tmpWriter, cantitateInMagazie);
        }
        if ((Object) this != magazie) {
            tmpJFWriter.writeName(tmpWriter, 412);
            tmpWriter.value(magazie);
        }
        if ((Object) this != idStock) {
            tmpJFWriter.writeName(tmpWriter, 388);
            tmpWriter.value(idStock);
        }
        if ((Object) this != stockTime) {
            tmpJFWriter.writeName(tmpWriter, 69);
            // The Timestamp needs an adapter because JsonWriter has no value method for dates; its
            // text form depends on the adapter returned for tmpGson.
            GsonTypeAdapters.adapterFor(tmpGson, Timestamp.class, stockTime).write(tmpWriter, stockTime);
        }
        // Pairs with beginObject above. An IOException thrown by any earlier write propagates and
        // leaves the object open in the writer.
        tmpWriter.endObject();
    }

    /**
     * Reads one JSON object into this bean, assigning only the fields whose names appear. Absent
     * fields keep their current values, so reading into a bean that already holds data mixes old
     * and new values.
     */
    public void fromJson(Gson tmpGson, JsonReader tmpReader, FieldNameReader tmpFNReader) throws IOException {
        tmpReader.beginObject();
        // Records whether the next value is non-null; every case reuses it.
        boolean bw;
        // Each pass must consume exactly one member value, which every case and the default do, or
        // the reader would fall out of step with the names.
        while (tmpReader.hasNext()) {
            // tmpFNReader reads the member name and returns its index, which selects the field to
            // fill.
            switch (tmpFNReader.indexByName(tmpReader)) {
                case 74:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        // A JSON boolean in a string field is stored as its text, e.g. true
                        // becomes "true", because nextString would throw on a boolean token.
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            barcode = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            // nextString also accepts a number token and returns its text, so
                            // 5901234 arrives as "5901234"; an object or array token throws
                            // IllegalStateException instead.
                            barcode = tmpReader.nextString();
                        }
                    } else {
                        // An explicit null clears the field, and nextNull consumes the token so
                        // the loop can move on to the next name.
                        barcode = null;
                        tmpReader.nextNull();
                    }
                    break;
                // The other string cases (139, 61, 40, 389, 336, 314, 101, 412, 388) repeat the
                // barcode pattern for their own fields.
                case 139:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            numeProdus = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            numeProdus = tmpReader.nextString();
                        }
                    } else {
                        numeProdus = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 61:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            language = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            language = tmpReader.nextString();
                        }
                    } else {
                        language = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 40:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            categorie = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            categorie = tmpReader.nextString();
                        }
                    } else {
                        categorie = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 389:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            sectie = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            sectie = tmpReader.nextString();
                        }
                    } else {
                        sectie = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 336:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            numeSectie = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            numeSectie = tmpReader.nextString();
                        }
                    } else {
                        numeSectie = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 314:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            numeCasa = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            numeCasa = tmpReader.nextString();
                        }
                    } else {
                        numeCasa = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 101:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            unitateMasura = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            unitateMasura = tmpReader.nextString();
                        }
                    } else {
                        unitateMasura = null;
                        tmpReader.nextNull();
                    }
                    break;
                // Doubles are read by Gson's Double adapter instead of nextString, so a boolean
                // here throws rather than being turned into text as in the string cases.
                case 227:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        pret=tmpGson.getAdapter(Double.class).read(tmpReader);
                    } else {
                        pret = null;
                        tmpReader.nextNull();
                    }
                    break;
                // Stock quantity follows the same Double path as the price.
                case 222:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        cantitateInMagazie=tmpGson.getAdapter(Double.class).read(tmpReader);
                    } else {
                        cantitateInMagazie = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 412:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            magazie = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            magazie = tmpReader.nextString();
                        }
                    } else {
                        magazie = null;
                        tmpReader.nextNull();
                    }
                    break;
                case 388:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        if (tmpReader.peek() == JsonToken.BOOLEAN) {
                            idStock = Boolean.toString(tmpReader.nextBoolean());
                        } else {
                            idStock = tmpReader.nextString();
                        }
                    } else {
                        idStock = null;
                        tmpReader.nextNull();
                    }
                    break;
                // stockTime is parsed by whatever Timestamp adapter tmpGson supplies, so the text
                // must match that adapter's format or reading fails.
                case 69:
                    bw = tmpReader.peek() != JsonToken.NULL;
                    if (bw) {
                        stockTime=tmpGson.getAdapter(Timestamp.class).read(tmpReader);
                    } else {
                        stockTime = null;
                        tmpReader.nextNull();
                    }
                    break;
                // Indices with no case, including unrecognized names, skip their whole value,
                // nested objects and arrays included, so extra members do not break parsing.
                default:
                    tmpReader.skipValue();
            }
        }
        // Consumes the closing brace and leaves the reader just past this object, ready for the
        // caller's next token.
        tmpReader.endObject();
    }

}
