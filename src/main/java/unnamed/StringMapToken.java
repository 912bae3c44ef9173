package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<String, String> for Gson: a product group's attributes. */
public final class StringMapToken extends TypeToken<Map<String, String>> {
}
