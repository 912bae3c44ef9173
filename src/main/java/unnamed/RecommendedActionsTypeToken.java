package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<String> so Gson can read the list of allowed recommended-action types. */
public final class RecommendedActionsTypeToken extends TypeToken<List<String>> {
}
