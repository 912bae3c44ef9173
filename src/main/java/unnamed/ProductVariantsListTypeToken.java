package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<ProductVariants> for Gson: a product group's products with variants. */
public final class ProductVariantsListTypeToken extends TypeToken<List<ProductVariants>> {
}
