/*
 * Captures the generic type Map<String, String> so Gson can resolve it at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class CommonAttributesTypeToken extends TypeToken<Map<String, String>> {
}
