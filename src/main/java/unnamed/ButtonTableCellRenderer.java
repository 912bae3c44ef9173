/*
 * Renders JTable cells on the background the RowColorSource picks for each row. Column 2 gets a
 * new panel holding the value as a label plus a button captioned with the given text. Every other
 * column reuses this renderer as a plain text cell.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * <p/>
 * Allows for the rendering of a JLabel and JButton within a JTable cell
 */
public final class ButtonTableCellRenderer extends DefaultTableCellRenderer {

    private RowColorSource parent;
    private AbstractTableModel tableModel;
    private String buttonText;

    public ButtonTableCellRenderer(RowColorSource parent,
                                   AbstractTableModel tableModel,
                                   String buttonText) {
        this.parent = parent;
        this.tableModel = tableModel;
        this.buttonText = buttonText;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                         int column) {
        switch (column) {
            case 2:

                // Null becomes empty text here, instead of the "null" that String.valueOf would
                // produce.
                if (value == null)
                    value = "";

                // A new panel and button are built on every call. Renderer components are only
                // used to paint, so this button gets no clicks of its own.
                JPanel panel = new JPanel(new MigLayout("", "", ""));

                // grow lets the label take the width left beside the button.
                panel.add(new JLabel(String.valueOf(value)), "grow");

                JButton button = new JButton(buttonText);
                button.setMargin(new Insets(1, 1, 1, 1));
                panel.add(button, "");
                panel.setBackground(parent.getRowColor(row));

                return panel;

            default:

                // Retrieve value and set text of cell renderer
                if (value == null)
                    value = "";

                setText(String.valueOf(value));
                // Selection and focus are not consulted, so a selected row keeps its row color.
                // The color is set on each call because this one instance paints every such cell.
                setBackground(parent.getRowColor(row));
                return this;

        }
    }
}
