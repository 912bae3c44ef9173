/*
 * Window for choosing a source store, a destination store and a transfer type. Two side-by-side
 * columns list every store as a StoreToggleButton, each column in its own ButtonGroup so that at
 * most one button per side is selected. Below them sit a cancel button and one button per offered
 * transfer type. The public fields carry the result, and AbortListener sets both stores to null on
 * cancel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.TIP_TRANSFER_PRINT;

public final class TransferSelectDialog extends BaseWindow {

    /**
     * magazii care va contine toate magaziile disponibile pentru transfer
     */
    private Vector<Store> magazii = new Vector();
    //out
    /**
     * in sursa se returneaza magazia sursa
     */
    public Store sursa;
    /**
     * in destinatie se returneaza magazia destinatie
     */
    public Store destinatie;
    /**
     * tipul transferului
     */
    public TIP_TRANSFER_PRINT tipTransferPrint;

    /**
     * Only these types get buttons, in the vector's order.
     */
    private Vector<TIP_TRANSFER_PRINT> availableTransferTypes;

    /**
     * scale e folosit pt scalarea ferestrei fata de fereastra principala
     */
    double scale = 1;
    // fonturi
    private Font font = new Font("Arial", Font.PLAIN, 30);
    private Font titleFont = new Font("Arial", Font.BOLD, 20);

    /**
     * Side markers given to StoreToggleButton: 1 for the source column and 2 for the destination
     * column.
     */
    final Integer STANGA = 1;
    final Integer DREAPTA = 2;

    public TransferSelectDialog(Vector allStores, Vector<TIP_TRANSFER_PRINT> availableTransferTypes) {
        super("Selectati sursa si destinatia");
        // se incarca magaziile disp pentru transfer
        magazii = allStores;
        this.availableTransferTypes = availableTransferTypes;
        // buildLayout shows the window itself, so scaleSize runs after the window is already
        // visible.
        buildLayout();
        scaleSize(1.1, 1.1);
    }

    private JPanel buildSourcePanel() {
        JPanel sourcePanel = new JPanel(new MigLayout("fill, wrap 1"));
        // sursa are titlul albastru, destinatia titlul verde
        Store tempMag;
        StoreToggleButton tempButton;
        ButtonGroup magaziiGroup = new ButtonGroup();

        // Every element must be a Store, or the cast throws ClassCastException; both columns list
        // the stores in the same order.
        for (Object mag : magazii) {
            tempMag = (Store) mag;
            tempButton = new StoreToggleButton(this, tempMag, STANGA);
            tempButton.setFont(font);
            // A separate group per panel keeps the source and destination choices independent, so
            // the same store can be picked on both sides.
            magaziiGroup.add(tempButton);
            sourcePanel.add(tempButton, "grow");
        }

        TitledBorder sursaBorder = new TitledBorder("MAGAZIE SURSA");
        sursaBorder.setTitleFont(titleFont);
        sursaBorder.setTitleColor(Color.BLUE);
        sourcePanel.setBorder(sursaBorder);
        return sourcePanel;
    }

    private JPanel buildDestinationPanel() {
        JPanel destinationPanel = new JPanel(new MigLayout("fill, wrap 1"));
        // sursa are titlul albastru, destinatia titlul verde
        Store tempMag;
        StoreToggleButton tempButton;
        ButtonGroup magaziiGroup = new ButtonGroup();

        for (Object mag : magazii) {
            tempMag = (Store) mag;
            tempButton = new StoreToggleButton(this, tempMag, DREAPTA);
            tempButton.setFont(font);
            magaziiGroup.add(tempButton);
            destinationPanel.add(tempButton, "grow");
        }

        TitledBorder destinatieBorder = new TitledBorder("MAGAZIE DESTINATIE");
        destinatieBorder.setTitleFont(titleFont);
        destinatieBorder.setTitleColor(new Color(0, 122, 0));
        destinationPanel.setBorder(destinatieBorder);
        return destinationPanel;
    }

    private void buildLayout() {
        // Two columns: the store panels share the top three rows. The cancel button goes under the
        // source panel and spans as many rows as the enum has constants, so the type buttons, each
        // ending its row with wrap, stack beside it in the second column.
        setLayout(new MigLayout("fill, wrap 2", "[][]", "[][][][]"));
        add(buildSourcePanel(), "grow, spany 3");
        add(buildDestinationPanel(), "grow, spany 3");

        JButton cancel = new JButton("RENUNTA");
        cancel.addActionListener(new AbortListener(this));
        cancel.setFont(font);
        cancel.setBackground(Color.gray);

        add(cancel, "grow, spany " + TIP_TRANSFER_PRINT.values().length);

        JButton tempButton;
        for (TIP_TRANSFER_PRINT option : availableTransferTypes) {
            tempButton = new JButton(option.getUserLabel());
            tempButton.setBackground(Color.yellow);
            tempButton.setFont(font);
            tempButton.addActionListener(new TransferTypeListener(this, option));
            add(tempButton, "grow, wrap");
        }
        int width, height;
        // scale is still 1 here, so the window starts at the main frame's size; a scale of 2 would
        // halve each side.
        width = (int) (MainWindow.mainFrame.getWidth() / scale);
        height = (int) (MainWindow.mainFrame.getHeight() / scale);
        setSize(width, height);
        setPreferredSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
        setVisible(true);
    }
}
