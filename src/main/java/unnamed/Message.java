package unnamed;

/** One message of a messaging channel. */
public final class Message {
	/**
	 * channel groups the messages; text is the content of this one.
	 */
	public int id;
	public String channel;
	public String text;
}
