/*
 * Sorts a SortableTable when its header is clicked. It updates the table's sort column and
 * direction, reorders the model's data vector with that column's comparator, then notifies the
 * model and repaints the header so SortHeaderRenderer shows the arrow.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.TableColumnModel;

final class HeaderClickListener extends MouseAdapter {

    private SortableTable table;

    HeaderClickListener(SortableTable table) {
        this.table=table;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        TableColumnModel tcm = table.getTableHeader().getColumnModel();
        int vci = tcm.getColumnIndexAtX(event.getX());
        int clickCount = event.getClickCount();
        // Only single clicks on a real column count; a click that misses every column gives -1.
        // Clicking the sorted column flips the direction, and clicking another column starts
        // ascending.
        if ((clickCount == 1) && (vci != -1)) {
            if(vci==table._sortedColumn){
                table._ascending = !table._ascending;
            }else{
                table._sortedColumn = vci;
                table._ascending=true;
            }
            Vector vector = table.tm.data;
            Comparator comp = table.cp.getComparator(vci);
            if(comp!=null){
                Collections.sort(vector, comp);
                // Descending order comes from an ascending sort followed by a reversal. With no
                // comparator the rows stay put, but the new sort state is still drawn.
                if(!table._ascending) Collections.reverse(vector);
                table.tm.fireTableDataChanged();
            }
            table.getTableHeader().repaint();
        }
    }
}
