package unnamed;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.print.PRINTER_CONNECTION;

// A configured printer: its printer class (ro.ixsanix.print.printers.<className>), connection, the keys it
// answers and its usages - PrintManager.rangeKey(type, location), PrintManager.noteKey(location) or a record id.
public class PrinterEntry {
	public int id;
	public String name;
	public String className;
	public PRINTER_CONNECTION connection = PRINTER_CONNECTION.LOCAL_PRINT_SYSTEM;
	public AbstractPrinter printer;
	public Map<Integer, String> keyMap = new Hashtable<>();
	public Vector<String> usages = new Vector<>();

	public boolean isEnabledFor(int noteType, int location) {
		return usages.contains(PrintManager.rangeKey(noteType, location));
	}

	public boolean isEnabledAt(int location) {
		return usages.contains(PrintManager.noteKey(location));
	}

	/**
	 * Record usages are the record key as plain text, e.g. 7 is stored as "7".
	 */
	public boolean supportsRecord(int recordKey) {
		return usages.contains(Integer.toString(recordKey));
	}

	// Turns a usage on or off (the checkboxes of PrintersPanel).
	public void setUsage(String usage, boolean enabled) {
		// Removing first means enabling a usage that is already present adds no second copy.
		usages.remove(usage);
		if (enabled)
			usages.add(usage);
	}

	/**
	 * The name is what PrinterChooser and other lists show.
	 */
	public String toString() {
		return name;
	}
}
