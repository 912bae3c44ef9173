package unnamed;

import java.util.List;
import java.util.Map;

/** Bean read and written by FisaJsonAdapter. */
public class FisaRecord {
	public String label;
	public List entries;
	/**
	 * Raw types, so these declarations give no key or element types.
	 */
	public Map properties, metadata;
	public int primaryValue, secondaryValue;
	public double amount;
}
