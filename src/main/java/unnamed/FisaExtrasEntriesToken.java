package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Keeps the generic type List of String for Gson. */
public final class FisaExtrasEntriesToken extends TypeToken<List<String>> {
}
