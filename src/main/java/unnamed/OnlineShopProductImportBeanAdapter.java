/*
 * Adapts OnlineShopProductImportBean to Gson by handling only the null case here. Everything else
 * goes to the bean's own toJson and fromJson, which receive the Gson instance and the name writer
 * or reader. The bean therefore controls its own field layout but uses the same name index scheme
 * as the other adapters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;

public final class OnlineShopProductImportBeanAdapter extends TypeAdapter implements CustomTypeAdapter {

    private Gson gson;
    private FieldNameReader nameReader;
    private JsonFieldWriter nameWriter;

    public OnlineShopProductImportBeanAdapter(Gson aGson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
        gson = aGson;
        nameReader = fieldReader;
        nameWriter = fieldWriter;
    }

    @Override
	public final void write(JsonWriter writer, Object bean) throws IOException {
        if (bean == null) {
            writer.nullValue();
            return;
        }

        ((OnlineShopProductImportBean)bean).toJson(gson, writer, nameWriter);

    }

    @Override
	public final Object read(JsonReader reader) throws IOException {
        // Only a JSON null is handled here; any other token is left unread for fromJson to
        // consume.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        // fromJson fills a freshly constructed bean, so the bean class needs a no-argument
        // constructor.
        OnlineShopProductImportBean bean = new OnlineShopProductImportBean();
        bean.fromJson(gson, reader, nameReader);

        return bean;
    }

}
