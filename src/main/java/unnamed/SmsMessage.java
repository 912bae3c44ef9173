package unnamed;

/** An SMS to send or received through the SMS gateway. */
public class SmsMessage {
	/**
	 * Plain public holder whose fields stay mutable after construction.
	 */
	public int id;
	public String phoneNumber;
	public String message;

	public SmsMessage(int id, String phoneNumber, String message) {
		this.id = id;
		this.phoneNumber = phoneNumber;
		this.message = message;
	}
}
