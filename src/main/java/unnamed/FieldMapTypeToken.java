/*
 * Captures the generic type Map<AddressFieldType, String> so that Gson can read field maps with
 * their key and value types.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.ixsanix.utils.address.AddressFieldType;

public final class FieldMapTypeToken extends TypeToken<Map<AddressFieldType, String>> {
}
