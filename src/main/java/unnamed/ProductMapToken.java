package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<String, ProductData> for Gson: a product group's products by code. */
public final class ProductMapToken extends TypeToken<Map<String, ProductData>> {
}
