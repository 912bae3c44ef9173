package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Hashtable;

/** Keeps the generic type Hashtable of String to Double for Gson. */
public final class HashtableTypeToken extends TypeToken<Hashtable<String, Double>> {
}
