package ro.prinezo.utils.noarch;

import java.util.Calendar;
import java.util.Date;

public final class DateUtilsNoarch {

	private DateUtilsNoarch() {
	}

	// Calendar days (negative goes back), keeping the time of day.
	public static Date addDaysToDate(Date date, int days) {
		// Adds calendar days in the default time zone, so the clock time is kept across a daylight
		// saving change.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
}
