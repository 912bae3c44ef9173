package unnamed;

import java.util.Date;
import java.util.Vector;

import ro.prinezo.utils.noarch.Formatters;

/** Cells of a user log row (date, user, operation, details, as OperatorService.query gives): user, date, operation. */
public final class UserLogRowFactory implements CellValueGetter {
	@Override
	public Object getValueAt(Object row, int column) {
		// Rows hold date, user, operation, details; the columns reorder them to user, date,
		// operation.
		Vector r = (Vector) row;
		switch (column) {
		case 0:
			return r.elementAt(1);
		case 1:
			return r.elementAt(0) == null ? "" : Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format((Date) r.elementAt(0));
		case 2:
			String details = (String) r.elementAt(3);
			// Details are added after the operation, separated by a space, only when they are
			// present.
			return details == null || details.isEmpty() ? r.elementAt(2) : r.elementAt(2) + " " + details;
		default:
			return null;
		}
	}
}
