package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<ProductAttributes> for Gson: the product groups of an import config. */
public final class ProductAttributesListTypeToken extends TypeToken<List<ProductAttributes>> {
}
