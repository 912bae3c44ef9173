package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Captures Map<String, Double> for Gson: a product's prices by price list name. */
public final class PriceMapToken extends TypeToken<Map<String, Double>> {
}
