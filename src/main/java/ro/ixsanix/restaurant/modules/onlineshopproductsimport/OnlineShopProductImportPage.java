/*
 * One page of imported products, holding its position counters, a createdAfter date and the list
 * of OnlineShopProductImportBean, serialized with the same numeric-id scheme as the bean. Ids here
 * are 131 index, 31 totalCount, 377 totalIndex, 278 createdAfter and 152 products. The product
 * list is written and read through Gson adapters for ProductImportBeanListTypeToken.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;
import unnamed.ProductImportBeanListTypeToken;

public class OnlineShopProductImportPage implements Serializable, ProguardKeepMethods, ProguardKeepNames
{
    /**
     * The three counters default to 0 and, being primitives, keep their value when the JSON gives
     * null.
     */
    public int index;
    public int totalCount;
    public int totalIndex;
    Date createdAfter;
    List<OnlineShopProductImportBean> products;

    public List<OnlineShopProductImportBean> getProducts()
    {
        return products;
    }

    public void setProducts(List<OnlineShopProductImportBean> products)
    {
        this.products = products;
    }

    // fields are written under numeric ids; the identity checks below never fail in practice
    public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldName) throws IOException
    {
        out.beginObject();
        fieldName.writeName(out, 131);
        // Boxing selects JsonWriter's Number overload; the three counters are always written, with
        // no guard.
        out.value(Integer.valueOf(this.index));
        fieldName.writeName(out, 31);
        out.value(Integer.valueOf(this.totalCount));
        fieldName.writeName(out, 377);
        out.value(Integer.valueOf(this.totalIndex));
        if ((Object) this != this.createdAfter)
        {
            fieldName.writeName(out, 278);
            GsonTypeAdapters.adapterFor(gson, Date.class, this.createdAfter).write(out, this.createdAfter);
        }
        if (this != this.products)
        {
            fieldName.writeName(out, 152);
            GsonTypeAdapters.adapterFor(gson, new ProductImportBeanListTypeToken(), this.products).write(out, this.products);
        }
        out.endObject();
    }

    public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException
    {
        in.beginObject();
        while (in.hasNext())
        {
            int fieldIndex = fieldNameReader.indexByName(in);
            boolean isReadAllowed = in.peek() != JsonToken.NULL;
            // Cases end with break, which leaves only the switch; the while loop then reads the
            // next name.
            switch (fieldIndex)
            {
                // nextInt also takes a numeric string, but a value such as 1.5 or one beyond int
                // range raises NumberFormatException, rethrown as Gson's JsonSyntaxException.
                case 31:
                    if (isReadAllowed)
                        try
                        {
                            this.totalCount = in.nextInt();
                            break;
                        } catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    else
                    {
                        in.nextNull();
                        break;
                    }
                case 131:
                    if (isReadAllowed)
                        try
                        {
                            this.index = in.nextInt();
                            break;
                        } catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    else
                    {
                        in.nextNull();
                        break;
                    }
                case 152:
                    if (isReadAllowed)
                        this.products = gson.getAdapter(new ProductImportBeanListTypeToken()).read(in);
                    else
                    {
                        // A null clears the list instead of leaving an earlier one in place.
                        this.products = null;
                        in.nextNull();
                    }
                    break;
                // Which date text is accepted depends on how the Date adapter of the supplied Gson
                // instance is configured.
                case 278:
                    if (isReadAllowed)
                        this.createdAfter = gson.getAdapter(Date.class).read(in);
                    else
                    {
                        this.createdAfter = null;
                        in.nextNull();
                    }
                    break;
                case 377:
                    if (isReadAllowed)
                        try
                        {
                            this.totalIndex = in.nextInt();
                            break;
                        } catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    else
                    {
                        in.nextNull();
                        break;
                    }
                default:
                    // Unknown ids are skipped together with their whole value, so extra fields in
                    // the page are tolerated.
                    in.skipValue();
            }
        }
        in.endObject();
    }
}
