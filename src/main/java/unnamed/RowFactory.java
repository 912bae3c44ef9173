package unnamed;

// Cells of PrintersPanel: the row label, then one checkbox per printer; ticking one turns the row's usage
// on or off for that printer.
public final class RowFactory implements CellValueGetter {
	@Override
	public Object getValueAt(Object row, int column) {
		PrinterRow r = (PrinterRow) row;
		// Column n shows printer n-1; values and printers are parallel arrays.
		return column == 0 ? r.label : Boolean.valueOf(r.values[column - 1]);
	}

	@Override
	public boolean isCellEditable(Object row, int column) {
		return column > 0;
	}

	@Override
	public void setValueAt(Object row, Object value, int column) {
		PrinterRow r = (PrinterRow) row;
		// A null value counts as unticked.
		boolean on = Boolean.TRUE.equals(value);
		r.values[column - 1] = on;
		r.printers[column - 1].setUsage(r.usageKey(), on);
	}
}
