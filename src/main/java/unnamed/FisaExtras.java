package unnamed;

import java.util.List;
import java.util.Map;

/** Bean read and written by FisaExtrasJsonAdapter. */
public class FisaExtras {
	/**
	 * Raw types, so these declarations give no key or element types.
	 */
	public Map values;
	public List entries;
}
