package unnamed;

import java.util.List;
import java.util.Map;

// A product with its variants.
public class ProductVariants {
	public int id;
	public Map<String, String> attributes;
	/**
	 * Each variant is a full ProductData with its own prices, codes and names.
	 */
	public List<ProductData> variants;
}
