package unnamed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import ro.ixsanix.restaurant.modules.livrariordersimport.FacturaByOrder;

/** Type of a JSON list of FacturaByOrder. */
public class FacturaByOrderListTypeToken extends TypeToken<List<FacturaByOrder>> {
}
