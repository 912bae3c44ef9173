package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Keeps the generic type Map of String to String for Gson. */
public final class FisaPropertiesToken extends TypeToken<Map<String, String>> {
}
