package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event handler for the buttons found on the 
 * {@link PaymentTypeDialog} frame.
 */
final class PaymentTypeButtonListener implements ActionListener {
	private PaymentFilter paymentType;
	private PaymentTypeDialog dialog;
	
	PaymentTypeButtonListener(PaymentTypeDialog dialog, PaymentFilter paymentType) {
		this.dialog = dialog;
		this.paymentType = paymentType;
	}
	
	/**
	 * Stores the clicked type in the dialog before disposing it, so the last click wins.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.dialog.selected = this.paymentType;
		this.dialog.dispose();
	}
}
