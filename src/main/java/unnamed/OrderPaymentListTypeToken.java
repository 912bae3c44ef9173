package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.OrderPayment;

/** Type of a JSON list of OrderPayment. */
public class OrderPaymentListTypeToken extends TypeToken<List<OrderPayment>> {
}
