/*
 * Writes one user-log row per call into the Excel sheet at rowOffset, with no header rows and no
 * merged cells. Write errors are logged, and the row may then stay partly written.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import ro.ixsanix.users.gui.UserLogReport;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/** Writes the user log rows into the Excel sheet: user, date, operation (and details). */
public final class UserLogSheet implements ExportableSheet {
	private final UserLogReport report;

	public UserLogSheet(UserLogReport report) {
		this.report = report;
	}

	@Override
	public void writeRow(Object row, WritableSheet sheet, int rowOffset) {
		Vector r = (Vector) row;
		try {
			// Row vectors hold date, user, operation and details at positions 0 to 3. The sheet
			// puts the user first and the date second, formatted with seconds.
			sheet.addCell(new Label(0, rowOffset, (String) r.elementAt(1)));
			sheet.addCell(new Label(1, rowOffset, r.elementAt(0) == null ? ""
					: Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format((Date) r.elementAt(0))));
			sheet.addCell(new Label(2, rowOffset, (String) r.elementAt(2)));
			// Details go in a fourth column only when present.
			if (r.elementAt(3) != null)
				sheet.addCell(new Label(3, rowOffset, (String) r.elementAt(3)));
		} catch (WriteException e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public String[] getColumnNames() {
		return UserLogReport.columnNames;
	}

	@Override
	public String getTitle() {
		return report.getName();
	}

	@Override
	public int getHeaderRows(WritableSheet sheet) {
		return 0;
	}

	@Override
	public void mergeCells(WritableSheet sheet, int titleRow, int firstRow, int lastRow) {
	}
}
