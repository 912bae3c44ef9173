package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<String, String> for Gson: a product's tags. */
public final class TagMapToken extends TypeToken<Map<String, String>> {
}
