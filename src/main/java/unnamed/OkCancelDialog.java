/*
 * Modal dialog that places a caller-supplied component above an OK button and a Cancel button;
 * each button's listener sets isOK and disposes the dialog. The constructor only packs the dialog,
 * so the caller must call setVisible(true), which blocks until the dialog closes, and then read
 * isOK.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public final class OkCancelDialog extends JDialog{
    
    /** isOK ia valoarea true cand se apasa OK,si false daca
     * se intampla altceva
     */
    
    public boolean isOK = false;
    
    public OkCancelDialog(Component content,JFrame parent,String title) {
        super(parent, title, true);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1d;
        gbc.weighty = 1d;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridy=0;gbc.gridx=0;
        // Only the content row has weight, so resizing grows the content while the buttons keep
        // their size.
        add(content, gbc);
        JButton ok = new JButton("OK");
        gbc.weighty=0d;gbc.weightx=0d;gbc.gridy++;
        gbc.insets = new Insets(8,2,2,2);
        add(ok, gbc);
        ok.addActionListener(new DialogOkListener(this));
        JButton cancel = new JButton("Cancel");
        gbc.weighty=0d;gbc.weightx=0d;gbc.gridy++;
        gbc.insets = new Insets(8,2,2,2);
        add(cancel, gbc);
        cancel.addActionListener(new DialogCancelListener(this));
        pack();
    }
}
