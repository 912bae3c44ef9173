/*
 * Header cell renderer for SortableTable. It puts the standard label into a new panel with the
 * look-and-feel header colours and border, and adds an up or down arrow icon when the SortState it
 * was given reports the column as sorted. That state comes from the table, which
 * HeaderClickListener updates before repainting the header.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public final class SortHeaderRenderer extends DefaultTableCellRenderer {

    /**
     * The icons are loaded once per renderer, and the table installs one renderer as the header's
     * default.
     */
    private final ImageIcon _descendingIcon;
    private final ImageIcon _ascendingIcon;
    private final Color _headerForeground;
    private final Color _headerBackground;
    private final Border _border;
    private JPanel _arrowReplacer;
    private SortState sortOrder;

    public SortHeaderRenderer(SortState sortOrderProvider) {
        super();
        sortOrder = sortOrderProvider;
        _descendingIcon = AppInfo.loadIcon("sdown.gif");
        _ascendingIcon = AppInfo.loadIcon("sup.gif");
        _headerForeground = UIManager.getColor("TableHeader.foreground");
        _headerBackground = UIManager.getColor("TableHeader.background");
        _border = UIManager.getBorder("TableHeader.cellBorder");
        _arrowReplacer = new JPanel();
        _arrowReplacer.setBackground(_headerBackground);
        _arrowReplacer.setOpaque(true);
        Dimension dim = new Dimension(_descendingIcon.getIconWidth(),_descendingIcon.getIconHeight());
        _arrowReplacer.setMinimumSize(dim);
        _arrowReplacer.setMaximumSize(dim);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets the header text; the colours are then overridden so header cells do
        // not take the table cells' colours.
        Component label = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setForeground(_headerForeground);
        label.setBackground(_headerBackground);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setForeground(_headerForeground);
        panel.setBackground(_headerBackground);
        panel.setBorder(_border);
        GridBagConstraints cs = new GridBagConstraints();
        cs.gridx = 1;
        cs.gridy = 0;
        // The label's column has the only weight, so it takes the spare width and stays centred,
        // while the arrow sits at the right edge.
        cs.weightx=1;
        cs.weighty = 0;
        cs.fill = GridBagConstraints.NONE;
        cs.insets = new Insets(0, 0, 0, 0);
        panel.add(label, cs);
        if(sortOrder.isSortedColumn(column)){
            cs.weightx = 0;
            cs.gridx=0;
            cs.gridx=2;
            cs.insets = new Insets(0, 0, 0, 2);
            // Ascending shows sup.gif and descending shows sdown.gif, as read from the shared sort
            // state.
            Icon icon= sortOrder.isAscending()?_ascendingIcon:_descendingIcon;
            JLabel arrowLabel = new JLabel(icon);
            arrowLabel.setBackground(Color.green);
            panel.add(arrowLabel,cs);
        }
        return panel;
    }
}
