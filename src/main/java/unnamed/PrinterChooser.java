/*
 * Modal dialog, centred on the main frame, that lists the given printers. Because it is modal, the
 * constructor blocks at setVisible until OK or the back button closes it, and callers read
 * selected afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ro.ixsanix.print.AbstractPrinter;

/** Modal list of the printers; selected is the one the operator chose, or null when cancelled. */
public class PrinterChooser extends JDialog {
	public AbstractPrinter selected;

	public PrinterChooser(Vector printers) {
		super(MainWindow.mainFrame, "Alegeti imprimanta", true);
		JList list = new JList(printers);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton(DialogTypes.inapoi);
		ok.addActionListener(e -> {
			// OK with no row selected leaves selected null, the same result as back.
			selected = (AbstractPrinter) list.getSelectedValue();
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(300, 300);
		setLocationRelativeTo(MainWindow.mainFrame);
		setVisible(true);
	}
}
