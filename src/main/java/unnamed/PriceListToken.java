package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Captures List<Double> for Gson: a product's price list. */
public final class PriceListToken extends TypeToken<List<Double>> {
}
