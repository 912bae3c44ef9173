/*
 * A received serial byte with the millisecond time it was read. clone copies both fields, and
 * toString shows the raw time, its date and the value.
 */
package unnamed;

import java.util.Date;

public final class TimedByte implements Cloneable {

	long timestamp;

	Integer value;

	@Override
	protected final Object clone() {

		TimedByte c = new TimedByte();

		c.timestamp = this.timestamp;
		c.value = this.value;

		return c;
	}

	@Override
	public final String toString() {
		return "long: " + this.timestamp + " date: " + (new Date(this.timestamp))
				+ " int: " + this.value;
	}
}
