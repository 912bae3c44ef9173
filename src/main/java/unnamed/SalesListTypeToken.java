/*
 * Captures the generic type List<Sales> so Gson can deserialize typed lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.android.foodtablet.dao.Sales;

public final class SalesListTypeToken extends TypeToken<List<Sales>>{}
