/*
 * Adapts a vector of Valute rows to a three-column table of name, enabled and rate, and saves name
 * or rate edits straight through ValuteDao.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class 	ValuteTableModel implements RowDataSource {
	//0, NUME_VALUTA
	//1, VALUTA_ACTIVA
	//2, CURS_VALUTA

	@Override
	public final Object getValue(int row, int col, Vector data) {
		Valute rd = (Valute) data.get(row);
		Object result = null;
		
		switch (col) {
		case 0:
			result = rd.name;
			break;
		case 1:
			result = rd.enabled;
			break;
		case 2:
			result = rd.amount;
			break;
		}
		
		return result;
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		// Only name and rate are editable; the enabled column cannot be changed from the table.
		return (col == 0 || col == 2);
	}

	@Override
	public final void setValue(Object value, int row, int col, Vector data) {
		Valute rd = (Valute) data.elementAt(row);
		switch (col) {
		case 0:
			rd.name = (String) value;
			ValuteDao.getInstance().save(rd);
			break;
		case 2:
			String curs = (String) value;
			// Rate text that fails correctDouble is ignored, so the row and the database stay
			// unchanged.
			if (Validators.correctDouble(curs)) {
				rd.amount = Double.valueOf(curs);
				ValuteDao.getInstance().save(rd);
			}
			break;
		}	
	}
}
