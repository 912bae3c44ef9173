/*
 * Adapts a TransferReport to ReportInterface with seven fixed columns, landscape layout, the title
 * "Transferuri" and criteria taken from the report's totals. Cell text comes from each Transfer,
 * and the totals row repeats the text of the report's incoming and outgoing total labels.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.TransferReport;
import ro.prinezo.utils.noarch.Formatters;

// acts as table adapter ; see ReportInterface
public final class TransferTableAdapter implements ReportInterface {

	private TransferReport report;

	public TransferTableAdapter(TransferReport report) {
		this.report = report;
	}

	@Override
	public final int getColumnCount() {
		// Seven columns, the last one the user name.
		return 7;
	}

	@Override
	public final int getColumnWidth(int argIndex) {
		// Every column reports the same width, 1.
		return 1;
	}

	@Override
	public final String getHeader(int argIndex) {
		return TransferReport.columnNames[argIndex];
	}

	@Override
	public final String getTotal(int argColumn) {
		// Only columns 0, 4 and 5 have totals; the others return an empty string, not null.
		switch (argColumn) {
		case 0:
			return DialogTypes.total;
		case 4:
			// in
			return TransferReport.getIncomingTotalLabel(this.report).getText();
		case 5:
			// out
			return TransferReport.getOutgoingTotalLabel(this.report).getText();
		default:
			return "";
		}
	}

	@Override
	public final String getTitle() {
		return "Transferuri";
	}

	@Override
	public final Hashtable getCriteria() {
		return TransferReport.getTotals(this.report);
	}

	@Override
	public final boolean isLandscape() {
		return true;
	}

	@Override
	public final String getCellValue(Object argObject, int argColumn) {

		Transfer transfer = (Transfer) argObject;

		switch (argColumn) {
		case 0:
			return "" + transfer.id;
		case 1:
			return transfer.source;
		case 2:
			return transfer.destination;
		case 3:
			return Formatters.DATE_AND_TIME_FORMAT
					.format(transfer.date);
		case 4:
			return AppInfo.formatNumber(transfer.incoming);
		case 5:
			return AppInfo.formatNumber(transfer.outgoing);
		case 6:
			return transfer.userName;
		// Columns outside 0 to 6 return null, unlike getTotal.
		default:
			return null;
		}
	}
}
