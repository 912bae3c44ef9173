package unnamed;

import java.util.Vector;

/** Note types (options) the printers can be enabled for, per location. */
public class PrinterSettings {
	private final Vector optionItems = new Vector();

	/**
	 * Returns the live vector; callers add to and read the same items.
	 */
	public Vector getOptionItems() {
		return optionItems;
	}
}
