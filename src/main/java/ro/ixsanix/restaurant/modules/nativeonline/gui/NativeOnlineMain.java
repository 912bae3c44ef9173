/*
 * Builds a Swing panel with a scrolling message area across the top row and two buttons beneath
 * it, whose actions go to ReloadProductsListener and RestartComListener, each handed this panel.
 * doStuff also prefixes the main window title and registers an ObjectUpdateListener for
 * NativeOnlineService.MESSAGE on the shared DataEventHub. Other code reaches the text area only
 * through the static getMessages accessor.
 */
package ro.ixsanix.restaurant.modules.nativeonline.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.BasePanel;
import unnamed.Callback;
import unnamed.MainWindow;
import unnamed.NativeOnlineService;
import unnamed.DataEventHub;
import unnamed.ObjectUpdateListener;
import unnamed.ReloadProductsListener;
import unnamed.RestartComListener;

public class NativeOnlineMain extends BasePanel implements Callback
{
    private JTextArea messages;
    /**
     * Static and read once by doStuff, so it must be set before that call; left empty, a title "X"
     * becomes " = X".
     */
    public static String titlePrefix = "";


    private JButton reloadProduse;
    private JButton restartCom;


    @Override
    public void doStuff()
    {
        // Prepends on every call, so running doStuff twice stacks two prefixes onto the title.
        MainWindow.mainFrame.setTitle(titlePrefix + " = " + MainWindow.mainFrame.getTitle());
        DataEventHub.getInstance().addObjectListener(new ObjectUpdateListener(this), NativeOnlineService.MESSAGE);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2, 2, 2, 2);

        // Only the message row gets vertical weight; weighty is reset to 0 for the next row so the
        // buttons keep their preferred height.
        gbc.weightx = 1d;
        gbc.weighty = 1d;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Spanning two columns puts the text area over both buttons.
        gbc.gridwidth = 2;
        messages = new JTextArea(20, 120);
        add(new JScrollPane(messages), gbc);


        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.gridy++;
        gbc.gridx = 0;
        reloadProduse = new JButton("Reincarca produse");
        reloadProduse.addActionListener(new ReloadProductsListener(this));
        add(reloadProduse, gbc);

        gbc.gridx++;
        restartCom = new JButton("Restart com");
        restartCom.addActionListener(new RestartComListener(this));
        add(restartCom, gbc);
    }

    public static JTextArea getMessages(NativeOnlineMain panel)
    {
        return panel.messages;
    }

    @Override
    public final void call()
    {

    }
}
