/*
 * Adapts a UserLogReport to the print interface. The title and criteria come from the report, the
 * headers from its column names, and the cell text from UserLogRowFactory, with null shown as
 * empty.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.users.gui.UserLogReport;

/** The user log report as printed: the table's three columns and the criteria of the last run. */
public final class UserLogInterface implements ReportInterface {
	private final UserLogReport report;
	private final UserLogRowFactory cells = new UserLogRowFactory();

	public UserLogInterface(UserLogReport report) {
		this.report = report;
	}

	@Override
	public String getTitle() {
		return report.getName();
	}

	@Override
	public Hashtable getCriteria() {
		return UserLogReport.getPrintCriteria(report);
	}

	@Override
	public int getColumnCount() {
		return UserLogReport.columnNames.length;
	}

	@Override
	public int getColumnWidth(int column) {
		// Column 2, the operation with its details, gets twice the width of the others.
		return column == 2 ? 2 : 1;
	}

	@Override
	public String getHeader(int column) {
		return UserLogReport.columnNames[column];
	}

	@Override
	public String getCellValue(Object row, int column) {
		Object value = cells.getValueAt(row, column);
		return value == null ? "" : value.toString();
	}

	@Override
	public String getTotal(int column) {
		// Only the first column carries a total, the count of rows shown.
		return column == 0 ? DialogTypes.total + ": " + report.data.size() : "";
	}

	@Override
	public boolean isLandscape() {
		return false;
	}
}
