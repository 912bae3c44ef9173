package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<String> so Gson can read the list of allowed message types. */
public final class MessagesTypeToken extends TypeToken<List<String>> {
}
