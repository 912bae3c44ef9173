/*
 * Writes one Transfer per spreadsheet row for a JExcelApi export of a TransferReport, taking
 * column names from TransferReport.columnNames and the title from the report's name. Columns 0 to
 * 5 hold id, source, destination, formatted date, incoming and outgoing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.TransferReport;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

public final class TransferReportExporter implements ExportableSheet {

	private TransferReport report;

	public TransferReportExporter(TransferReport report) {
		this.report = report;
	}

	@Override
	public final void writeRow(Object argRowObject, WritableSheet argSheet,
			int argRowOffset) {

		Transfer transfer = (Transfer) argRowObject;

		// A failed cell write is logged and the rest of that row is skipped; no exception leaves
		// the method.
		try {
			jxl.write.Number id = new jxl.write.Number(0, argRowOffset,
					transfer.id.intValue());
			argSheet.addCell(id);

			Label label = new Label(1, argRowOffset, transfer.source);
			argSheet.addCell(label);

			label = new Label(2, argRowOffset, transfer.destination);
			argSheet.addCell(label);

			label = new Label(3, argRowOffset, Formatters.DATE_AND_TIME_FORMAT
					.format(Long.valueOf(transfer.date.getTime())));
			argSheet.addCell(label);
			jxl.write.Number incoming = new jxl.write.Number(4, argRowOffset,
					transfer.incoming);
			argSheet.addCell(incoming);

			jxl.write.Number outgoing = new jxl.write.Number(5, argRowOffset,
					transfer.outgoing);
			argSheet.addCell(outgoing);
		} catch (RowsExceededException e) {
			Logger.logException(this, e);
		} catch (WriteException e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public final String[] getColumnNames() {
		return TransferReport.columnNames;
	}

	@Override
	public final String getTitle() {
		return this.report.getName();
	}

	@Override
	public final int getHeaderRows(WritableSheet arg0) {
		// Reports zero extra header rows, and mergeCells below does nothing.
		return 0;
	}

	@Override
	public final void mergeCells(WritableSheet arg0, int arg1, int arg2,
			int arg3) {

	}

}
