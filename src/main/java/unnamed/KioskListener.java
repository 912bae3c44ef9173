/*
 * Callbacks the kiosk uses to drive its display. They show messages, status, details and amounts,
 * update the banknote validator state, and report an inserted amount with the card it belongs to.
 */
package unnamed;

import ro.prinezo.cashkiosk.ValidatorStateBean;

public interface KioskListener {
	public void setEventHandler(KioskEventHandler handler);

	public void showMessage(String mess);
	
	public void showStatus(String title, String details);
	public void showDetail(String title, String details);
	public void showAmount(double amount);
	public void clearDisplay();

	public void updateValidatorState(ValidatorStateBean state);
	public void resetDisplay();
	public void showInsertedAmount(double amount);
	public void notifyAmount(final double amount, final Object cardNumber);
}
