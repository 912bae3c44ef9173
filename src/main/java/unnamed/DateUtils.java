/*
 * Static helpers that shift a Date by milliseconds, minutes or days, each returning a new Date.
 */
package unnamed;

import java.util.Date;

/** Date arithmetic on java.util.Date. */
public final class DateUtils {

	private DateUtils() {
	}

	public static Date now() {
		return new Date();
	}

	public static Date addMillis(Date date, long millis) {
		return new Date(date.getTime() + millis);
	}

	public static Date addMinutes(Date date, int minutes) {
		return addMillis(date, minutes * 60_000L);
	}

	public static Date addDays(Date date, int days) {
		// A day counts as a fixed 86,400,000 ms, so 2 days adds 172,800,000 ms. The long literal
		// keeps the product from overflowing int.
		return addMillis(date, days * 86_400_000L);
	}
}
