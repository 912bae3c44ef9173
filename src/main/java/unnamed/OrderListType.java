package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.Order;

/** Type of a JSON list of Order. */
public class OrderListType extends TypeToken<List<Order>> {
}
