package unnamed;

import java.util.List;
import java.util.Map;

// A product import config: the options with their ranges and the product groups.
public class ConfigData {
	/**
	 * Each option maps to the range of values it allows.
	 */
	public Map<ImportOption, IntRange> options;
	public List<ProductAttributes> items;
}
