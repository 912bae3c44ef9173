package unnamed;

// A printable document type (a row of the printer_records table) a printer may be set to print.
public class PrinterRecord {
	public final int key;
	public final String label;

	public PrinterRecord(int key, String label) {
		this.key = key;
		this.label = label;
	}

	/**
	 * Lists and combo boxes display the label, not the key.
	 */
	public String toString() {
		return label;
	}
}
