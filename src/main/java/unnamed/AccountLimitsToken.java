package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Keeps the generic type Map of String to Double for Gson. */
public final class AccountLimitsToken extends TypeToken<Map<String, Double>> {
}
