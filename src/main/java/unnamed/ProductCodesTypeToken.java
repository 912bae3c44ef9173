package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The generic type List<String> of an imported product's codes, for Gson. */
public final class ProductCodesTypeToken extends TypeToken<List<String>> {
}
