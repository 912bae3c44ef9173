package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.cashkiosk.PersistentBeanItem;

/**
 * Keeps the generic type List of PersistentBeanItem for Gson.
 */
public final class PersistentBeanItemListToken extends TypeToken<List<PersistentBeanItem>> {
}
