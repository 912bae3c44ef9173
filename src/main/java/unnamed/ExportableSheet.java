package unnamed;

import jxl.write.WritableSheet;

/** What ExcelExporter needs to write report rows into a jxl sheet. */
public interface ExportableSheet {
	// writes one row object at row argRowOffset
	void writeRow(Object row, WritableSheet sheet, int rowOffset);

	/**
	 * Written in order, index i going to column i.
	 */
	String[] getColumnNames();

	/**
	 * May be null; the sheet is then named "Raport".
	 */
	String getTitle();

	// rows of its own the sheet writes before the column header
	int getHeaderRows(WritableSheet sheet);

	// called once the rows are written: title row, first and last data row
	void mergeCells(WritableSheet sheet, int titleRow, int firstRow, int lastRow);
}
