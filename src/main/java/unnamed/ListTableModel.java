/*
 * Gives a Swing table its rows from the data Vector and its cells from the CellValueGetter, each
 * call passing the row object and the column index. Column names and classes come from the arrays
 * given at construction.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// Table model over a Vector of row objects; the cells come from a CellValueGetter. The Vector is kept
// by reference, so sorting it in place (SortableTable) reorders the rows.
public class ListTableModel extends AbstractTableModel {
    public Vector data = new Vector();
    private final String[] columnNames;
    private final Class[] columnClasses;
    private final CellValueGetter getter;

    public ListTableModel(String[] columnNames, Class[] columnClasses, CellValueGetter getter) {
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        this.getter = getter;
    }

    public void setData(Vector rows) {
        // A null rows becomes an empty Vector, so the row count is 0 rather than failing.
        data = rows == null ? new Vector() : rows;
        fireTableDataChanged();
    }

    public Object getRow(int row) {
        // Out-of-range rows, such as -1 when no row is selected, give null here, while getValueAt
        // would throw.
        return row < 0 || row >= data.size() ? null : data.elementAt(row);
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getter.getValueAt(data.elementAt(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return getter.isCellEditable(data.elementAt(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        getter.setValueAt(data.elementAt(row), value, column);
        // Tells the listening views that the cell changed so they repaint it.
        fireTableCellUpdated(row, column);
    }
}
