/*
 * Read-only row source for the transfer table that formats each Transfer's fields for display;
 * setValue ignores edits.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Formatters;

// table model adapter
public final class TransferTableModel implements RowDataSource {

	// this is READ-ONLY
	@Override
	public final boolean isCellEditable(int arg0, int arg1) {
		return false;
	}

	@Override
	public final Object getValue(int row, int column, Vector argData) {

		Transfer transfer = (Transfer) argData
				.elementAt(row);

		switch (column) {
		case 0:
			// Column 0 returns the id object itself rather than a string, unlike
			// TransferTableAdapter.
			return transfer.id;
		case 1:
			return transfer.source;
		case 2:
			return transfer.destination;
		case 3:
			// Formats the date's millisecond value with the same formatter the exporter uses.
			return Formatters.DATE_AND_TIME_FORMAT
					.format(Long.valueOf(transfer.date.getTime()));
		case 4:
			return AppInfo.formatNumber(transfer.incoming);
		case 5:
			return AppInfo.formatNumber(transfer.outgoing);
		case 6:
			return transfer.userName;
		default:
			return null;
		}
	}

	@Override
	public final void setValue(Object argValue, int argRowIndex,
			int argColumnIndex, Vector argRowData) {
		// do nothing
	}
}
