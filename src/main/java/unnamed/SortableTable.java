/*
 * Single-selection table whose header sorts the rows on click. It holds the model and comparator
 * provider that HeaderClickListener uses, and implements SortState so SortHeaderRenderer can draw
 * the arrow.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public final class SortableTable extends JTable implements SortState{
    ListTableModel tm;
    ColumnComparatorProvider cp;
    /**
     * -1 means no column is sorted.
     */
    int _sortedColumn = -1;
    boolean _ascending = true;

    public SortableTable(ListTableModel tm, ColumnComparatorProvider comparator){
        super(tm);
        this.tm = tm;
        this.cp=comparator;
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JTableHeader header = getTableHeader();
        header.setDefaultRenderer(new SortHeaderRenderer(this));
        // Columns cannot be dragged, so the column index taken from a header click is also the
        // index given to the comparator provider.
        header.setReorderingAllowed(false);
        header.addMouseListener(new HeaderClickListener(this));
    }
    
    @Override
    public boolean isSortedColumn(int column){
        if(_sortedColumn == column)
            return true;
        return false;
    }

    @Override
    public boolean isAscending(){
        return _ascending;
    }

    public void setData(Vector al){
        tm.setData(al);
        // New data arrives unsorted, so the sort state and arrow are cleared.
        resetSort();
    }

    private void resetSort() {
        _sortedColumn = -1;
        _ascending = true;
        getTableHeader().repaint();
    }

}
