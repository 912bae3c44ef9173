package unnamed;

import java.util.List;
import java.util.Map;

// A product group: its attributes, its products by code and its products with variants.
public class ProductAttributes {
	public int id;
	public int position;
	public String label;
	/**
	 * Read and written by ProductAttributesAdapter, registered in ProjectTypeAdapterFactory.
	 */
	public Map<String, String> attributes;
	public Map<String, ProductData> products;
	public List<ProductVariants> items;
}
