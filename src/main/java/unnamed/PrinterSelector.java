package unnamed;

import java.util.Vector;

/** Decides which printers print what, from the locations and note types each printer is enabled for. */
public class PrinterSelector {
	private final Vector<LocationFilter> locationFilters = new Vector<>();

	public Vector<LocationFilter> getLocationFilters() {
		return locationFilters;
	}

	/** Notes: no filter means every printer; else the printers enabled at the filter's location. */
	public boolean matches(LocationFilter flt, PrinterEntry entry) {
		return flt == null || entry.isEnabledAt(flt.id);
	}

	/** Receipts: printers enabled at the location (id); with a note type, enabled for that type there. */
	public boolean matches(Object locationId, Object noteType, PrinterEntry entry) {
		// A null or non-numeric location matches no printer.
		if (!(locationId instanceof Number))
			return false;
		int location = ((Number) locationId).intValue();
		// Without a numeric note type, only the location usage is checked.
		if (noteType instanceof Number)
			return entry.isEnabledFor(((Number) noteType).intValue(), location);
		return entry.isEnabledAt(location);
	}
}
