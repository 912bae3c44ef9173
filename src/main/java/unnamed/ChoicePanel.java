/*
 * Lays out a two-column grid: a label and a searchable combo over the items on the first row, OK
 * and Cancel on the second. The items feed a FilteredListModel that the SearchComboBox filters as
 * the user types. OkListener stores the chosen item in selected only when its class name equals
 * expectedClass. CancelListener sets selected to null. Both close the dialog field when it is set.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ChoicePanel extends JPanel {
    /**
     * Set by ChoiceDialog after construction; while null, the listeners skip closing.
     */
    JDialog dialog;
    SearchComboBox clienti;
    public Object selected;
    private FilteredListModel clientsComboModel;

    public ChoicePanel(String label, String expectedClass, Vector items) {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(new JLabel(label), gbc);
        gbc.gridx++;
        clientsComboModel = new FilteredListModel(items);
        // true lets the typed text match anywhere in a name, not only at its start.
        clienti = new SearchComboBox(clientsComboModel, true);
        // The prototype string, not the items, fixes the combo's preferred width.
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
        clienti.xcomboSearchMinCharsLocal = 0; // no need for letters to start the query
        add(clienti, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        this.add(ok, gbc);
        ok.addActionListener(new OkListener(this, expectedClass));
        gbc.gridx++;
        this.add(cancel, gbc);
        cancel.addActionListener(new CancelListener(this));
    }
}
