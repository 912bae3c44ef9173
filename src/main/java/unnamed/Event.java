package unnamed;

/** An application event kept in table events: type 0 a start, 1 an end. */
public class Event {
	/**
	 * Only these two values are named; the constructor accepts any int.
	 */
	public static final int START = 0, END = 1;

	public long date;
	public int type;
	public int appId;

	public Event(long date, int type, int appId) {
		this.date = date;
		this.type = type;
		this.appId = appId;
	}
}
