package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<ProductData> for Gson: the variants of a product. */
public final class VariantListToken extends TypeToken<List<ProductData>> {
}
