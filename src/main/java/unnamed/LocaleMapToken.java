package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<CountryCode, String> for Gson: a product's name per country. */
public final class LocaleMapToken extends TypeToken<Map<CountryCode, String>> {
}
