package ro.prinezo.cashkiosk;

/** State of the kiosk's banknote validator, as shown on the display. */
public class ValidatorStateBean {
	/**
	 * Both fields are false and null until assigned.
	 */
	public boolean online;
	public String state;
}
