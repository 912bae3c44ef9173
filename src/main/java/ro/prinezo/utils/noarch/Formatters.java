package ro.prinezo.utils.noarch;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

// Shared date and number formats.
public final class Formatters {

	/**
	 * Every pattern here uses HH, the 24-hour clock, and the default time zone.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Day first with dots; DATE_FORMAT is year first with dashes.
	 */
	public static final SimpleDateFormat DATE_FORMAT_RO = new SimpleDateFormat("dd.MM.yyyy");
	public static final SimpleDateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	// Safe inside file and folder names.
	public static final SimpleDateFormat DATE_TIME_AND_SECONDS_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Time of day only; a parse gives that time on the epoch date.
	 */
	public static final SimpleDateFormat TIME_FORMAT_SECS = new SimpleDateFormat("HH:mm:ss");
	// Up to 6 decimals, thousands grouped, nothing cut off when parsing "1,234.5".
	public static final DecimalFormat NUMBER_6DECIMALS_NO_TRUNC_THOUSANDS = new DecimalFormat("#,##0.######",
			DecimalFormatSymbols.getInstance(Locale.US));

	private Formatters() {
	}
}
