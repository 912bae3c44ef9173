/*
 * Builds a window with one button per payment type, laid out in rows of four, and shows it from
 * the constructor. Clicking a button runs PaymentTypeButtonListener, which stores that type in
 * selected and disposes the window.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Dialog that asks the user to select a payment type.
 */
public final class PaymentTypeDialog extends BaseWindow {
	/**
	 * Stays null unless a button was clicked, because only the button listener assigns it.
	 */
	public PaymentFilter selected = null;
	
	public PaymentTypeDialog(Vector paymentTypes) {
		super("Alegeti tipul de plata");
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		// Every cell gets 10-pixel insets on all sides, and fill BOTH stretches the buttons to
		// their cells.
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 10, 10, 10);
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
		JLabel label = new JLabel("");
		this.add(label, c);
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		
		// Buttons appear in the vector's iteration order.
		for(Iterator i = paymentTypes.iterator(); i.hasNext(); ) {
			PaymentFilter pt = (PaymentFilter)i.next();
			// The &nbsp; lines add a blank line above and below the label, which makes the buttons
			// taller.
			JButton paymentTypeButton = new JButton("<html><center>&nbsp;<br>" + pt.label + "<br>&nbsp;</center></html>");
	
			paymentTypeButton.addActionListener(new PaymentTypeButtonListener(this, pt));
			this.add(paymentTypeButton, c);
			// After four buttons the column resets and the row advances; with six types, columns 0
			// to 3 take the first four, and the last two start the next row.
			++c.gridx;
			if(c.gridx == 4) {
				c.gridx = 0;
				++c.gridy;
			}
		}
		
		this.pack();
		label.requestFocusInWindow();
		scaleSize(2.0, 2.0);
		this.setVisible(true);
	}
}
