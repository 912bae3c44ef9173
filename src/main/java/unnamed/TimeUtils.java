package unnamed;

import java.sql.Timestamp;
import java.time.LocalDate;

public final class TimeUtils {

	// Lifetime of the published access-control messages, in days.
	public static int ttlDays = 2;

	private TimeUtils() {
	}

	// Current UTC time in minutes since the epoch, the unit message lifetimes are counted in.
	public static long now() {
		// Whole minutes with the remainder dropped: 90,000 ms gives 1.
		return System.currentTimeMillis() / 60000L;
	}

	// Today at 00:00, local time.
	public static Timestamp startOfDay() {
		// Uses the JVM's default time zone, unlike now().
		return Timestamp.valueOf(LocalDate.now().atStartOfDay());
	}
}
