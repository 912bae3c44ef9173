package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.Item;

/** Type of a JSON list of Item. */
public class OrderItemListTypeToken extends TypeToken<List<Item>> {
}
