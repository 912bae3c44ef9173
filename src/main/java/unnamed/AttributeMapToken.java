package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<String, String> for Gson: the attributes of a product's variants. */
public final class AttributeMapToken extends TypeToken<Map<String, String>> {
}
