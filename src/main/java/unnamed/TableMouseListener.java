package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

// A double click on a row of a list panel hands that row to the panel's action, when one is set.
public final class TableMouseListener extends MouseAdapter {
    private final AbstractListPanel panel;

    public TableMouseListener(AbstractListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2 || panel.action == null)
            return;
        // rowAtPoint gives -1 below the last row; the view index is converted because sorting or
        // filtering can reorder rows.
        int row = panel.table.rowAtPoint(e.getPoint());
        if (row >= 0)
            panel.action.edit(panel.tm.getRow(panel.table.convertRowIndexToModel(row)));
    }
}
