package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Keeps the generic type Map of String to Double for Gson. */
public final class MapTypeToken4 extends TypeToken<Map<String, Double>> {
}
