/*
 * Holds one imported product and converts it to and from a Gson stream by hand, naming each field
 * by a numeric id that JsonFieldWriter and FieldNameReader map to JSON names. toJson and fromJson
 * must use the same ids: 182 codes, 93 title, 309 parentCategory, 387 grandparentCategory, 16
 * codSync, 432 typeIndication, 361 pretVzCuTva and 20 updateReference. Reading is lenient about
 * shape: string fields accept booleans and numbers, nulls in primitive fields are ignored, and
 * unknown ids are skipped.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;
import unnamed.ProductCodesTypeToken;

public class OnlineShopProductImportBean implements Serializable, ProguardKeepMethods, ProguardKeepNames
{
    List<String> codes;
    String title;
    String parentCategory;
    String grandparentCategory;
    String codSync;
    ProductTypeIndication typeIndication;
    double pretVzCuTva;
    /**
     * Stays -1 until set, or when the JSON has no id 20 or has a null for it.
     */
    long updateReference = -1;

    public List<String> getCodes()
    {
        return codes;
    }

    public void setCodes(List<String> codes)
    {
        this.codes = codes;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getParentCategory()
    {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory)
    {
        this.parentCategory = parentCategory;
    }

    public String getGrandparentCategory()
    {
        return grandparentCategory;
    }

    public void setGrandparentCategory(String grandparentCategory)
    {
        this.grandparentCategory = grandparentCategory;
    }

    public ProductTypeIndication getTypeIndication()
    {
        return typeIndication;
    }

    public void setTypeIndication(ProductTypeIndication typeIndication)
    {
        this.typeIndication = typeIndication;
    }

    public double getPretVzCuTva()
    {
        return pretVzCuTva;
    }

    public void setPretVzCuTva(double pretVzCuTva)
    {
        this.pretVzCuTva = pretVzCuTva;
    }

    @Override
    public String toString()
    {
        // codSync and updateReference are left out of this text.
        return "OnlineShopProductImportBean{" + "codes=" + codes + ", title='" + title + '\'' + ", parentCategory='" + parentCategory + '\'' + ", grandparentCategory='" + grandparentCategory + '\'' + ", typeIndication=" + typeIndication + ", pretVzCuTva=" + pretVzCuTva + '}';
    }

    public long getUpdateReference()
    {
        return updateReference;
    }

    public void setUpdateReference(long updateReference)
    {
        this.updateReference = updateReference;
    }

    public String getCodSync()
    {
        return codSync;
    }

    public void setCodSync(String codSync)
    {
        this.codSync = codSync;
    }

    // fields are written under numeric ids; the identity checks below never fail in practice
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldName) throws IOException
    {
        // Because the guards never skip, every field is emitted, null ones included, in the fixed
        // order shown.
        out.beginObject();
        if (this != this.codes)
        {
            fieldName.writeName(out, 182);
            GsonTypeAdapters.adapterFor(gson, new ProductCodesTypeToken(), this.codes).write(out, this.codes);
        }
        if ((Object) this != this.title)
        {
            fieldName.writeName(out, 93);
            out.value(this.title);
        }
        if ((Object) this != this.parentCategory)
        {
            fieldName.writeName(out, 309);
            out.value(this.parentCategory);
        }
        if ((Object) this != this.grandparentCategory)
        {
            fieldName.writeName(out, 387);
            out.value(this.grandparentCategory);
        }
        if ((Object) this != this.codSync)
        {
            fieldName.writeName(out, 16);
            out.value(this.codSync);
        }
        if ((Object) this != this.typeIndication)
        {
            fieldName.writeName(out, 432);
            GsonTypeAdapters.adapterFor(gson, ProductTypeIndication.class, this.typeIndication).write(out, this.typeIndication);
        }
        // Primitive fields are written with no guard at all, so a fresh bean still sends 0.0 and
        // -1 as numbers.
        fieldName.writeName(out, 361);
        GsonTypeAdapters.adapterFor(gson, double.class, this.pretVzCuTva).write(out, this.pretVzCuTva);
        fieldName.writeName(out, 20);
        GsonTypeAdapters.adapterFor(gson, long.class, this.updateReference).write(out, this.updateReference);
        out.endObject();
    }

    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            // The field name is consumed here, so the peek on the next line looks at the value
            // token.
            int fieldIndex = fieldNameReader.indexByName(in);
            boolean isReadAllowed = in.peek() != JsonToken.NULL;
            // Every case ends with continue, which starts the next loop pass; no case falls
            // through into another.
            switch (fieldIndex)
            {
                case 16:
                    if (isReadAllowed)
                    {
                        // Besides strings, nextString accepts numbers, so 42 becomes "42", and a
                        // boolean true becomes "true"; an object or array throws.
                        if (in.peek() != JsonToken.BOOLEAN)
                        {
                            this.codSync = in.nextString();
                            continue;
                        } else
                        {
                            this.codSync = Boolean.toString(in.nextBoolean());
                            continue;
                        }
                    } else
                    {
                        // A JSON null clears the string, and the null token must still be consumed
                        // to keep the reader positioned on the next name.
                        this.codSync = null;
                        in.nextNull();
                        continue;
                    }
                case 20:
                    // A null leaves updateReference unchanged because a primitive cannot hold it,
                    // so a fresh bean keeps -1.
                    if (isReadAllowed)
                        this.updateReference = gson.getAdapter(Long.class).read(in);
                    else
                        in.nextNull();
                    continue;
                case 93:
                    if (isReadAllowed)
                    {
                        if (in.peek() != JsonToken.BOOLEAN)
                        {
                            this.title = in.nextString();
                            continue;
                        } else
                        {
                            this.title = Boolean.toString(in.nextBoolean());
                            continue;
                        }
                    } else
                    {
                        this.title = null;
                        in.nextNull();
                        continue;
                    }
                // The list is built by Gson's adapter for ProductCodesTypeToken; a null clears
                // codes instead of keeping an earlier list.
                case 182:
                    if (isReadAllowed)
                        this.codes = gson.getAdapter(new ProductCodesTypeToken()).read(in);
                    else
                    {
                        this.codes = null;
                        in.nextNull();
                    }
                    continue;
                case 309:
                    if (isReadAllowed)
                    {
                        if (in.peek() != JsonToken.BOOLEAN)
                        {
                            this.parentCategory = in.nextString();
                            continue;
                        } else
                        {
                            this.parentCategory = Boolean.toString(in.nextBoolean());
                            continue;
                        }
                    } else
                    {
                        this.parentCategory = null;
                        in.nextNull();
                        continue;
                    }
                // As with updateReference, a null keeps the previous price, 0.0 on a fresh bean.
                case 361:
                    if (isReadAllowed)
                        this.pretVzCuTva = gson.getAdapter(Double.class).read(in);
                    else
                        in.nextNull();
                    continue;
                case 387:
                    if (isReadAllowed)
                    {
                        if (in.peek() != JsonToken.BOOLEAN)
                        {
                            this.grandparentCategory = in.nextString();
                            continue;
                        } else
                        {
                            this.grandparentCategory = Boolean.toString(in.nextBoolean());
                            continue;
                        }
                    } else
                    {
                        this.grandparentCategory = null;
                        in.nextNull();
                        continue;
                    }
                // typeIndication is read through Gson's adapter for ProductTypeIndication, and a
                // null resets it.
                case 432:
                    if (isReadAllowed)
                        this.typeIndication = gson.getAdapter(ProductTypeIndication.class).read(in);
                    else
                    {
                        this.typeIndication = null;
                        in.nextNull();
                    }
                    continue;
                default:
                    // Unknown ids are skipped with their whole value, nested objects included, so
                    // extra JSON fields do no harm.
                    in.skipValue();
                    continue;
            }
        }
        // Reached only once hasNext is false, so the object's closing brace is the next token.
        in.endObject();
    }
}
