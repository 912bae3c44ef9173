package unnamed;

import java.util.List;
import java.util.Map;

// A product as an import source sends it.
public class ProductData {
	/**
	 * Read and written by ProductDataAdapter, registered in ProjectTypeAdapterFactory.
	 */
	public int id;
	public int count;
	public Map<String, String> tags;
	public Map<CountryCode, String> locales;
	public Map<String, Double> prices;
	public List<Double> priceList;
	public String sku;
	public Double weight;
	public String name;
}
