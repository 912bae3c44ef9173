package unnamed;

import java.util.Hashtable;

/** A report table as printed: title, criteria, columns, cells and totals. */
public interface ReportInterface {
	String getTitle();

	// criterion name -> value shown under the title
	Hashtable getCriteria();

	int getColumnCount();

	// relative width; 0 or less hides the column
	int getColumnWidth(int column);

	String getHeader(int column);

	/**
	 * The row object's type is set by the implementation; the returned value is the printed text.
	 */
	String getCellValue(Object row, int column);

	String getTotal(int column);

	boolean isLandscape();
}
