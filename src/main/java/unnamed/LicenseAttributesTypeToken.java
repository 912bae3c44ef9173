/*
 * Captures Map<String, List<Map<String, String>>> as a runtime type for Gson adapter lookup.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class LicenseAttributesTypeToken extends TypeToken<Map<String, List<Map<String, String>>>> {
}
