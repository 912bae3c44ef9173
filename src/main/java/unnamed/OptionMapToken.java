package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<ImportOption, IntRange> for Gson: the import options with their ranges. */
public final class OptionMapToken extends TypeToken<Map<ImportOption, IntRange>> {
}
