package unnamed;

// A row of PrintersPanel: a label and one checkbox per printer. Option rows carry locationId and typeId,
// note rows only locationId, record rows only recordKey.
public class PrinterRow {
	public String label;
	public boolean[] values;
	public PrinterEntry[] printers;
	public int locationId;
	public Integer typeId;
	public Integer recordKey;

	public PrinterRow(int printerCount) {
		values = new boolean[printerCount];
		printers = new PrinterEntry[printerCount];
	}

	// The usage key the checkboxes of this row stand for.
	public String usageKey() {
		// Record key takes precedence over type, and type over the bare location; a row sets only
		// the fields of its kind.
		if (recordKey != null)
			return recordKey.toString();
		if (typeId != null)
			return PrintManager.rangeKey(typeId.intValue(), locationId);
		return PrintManager.noteKey(locationId);
	}
}
