/*
 * Static checks that answer false for null, blank or malformed text instead of throwing.
 */
package ro.prinezo.utils.noarch;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

// Checks on text typed by users or read from settings; null is never correct.
public final class Validators {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	private Validators() {
	}

	public static boolean correctString(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean correctDate(String s, DateFormat format) {
		if (s == null)
			return false;
		// The clone keeps the caller's shared format lenient; strict parsing rejects a day 32
		// instead of rolling it over.
		DateFormat f = (DateFormat) format.clone();
		f.setLenient(false);
		try {
			f.parse(s.trim());
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public static boolean correctDouble(String s) {
		try {
			// isFinite rejects NaN and Infinity, which parseDouble accepts.
			return s != null && Double.isFinite(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean correctInteger(String s) {
		try {
			// Null and values outside the int range both throw NumberFormatException.
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean correctBigInteger(String s) {
		try {
			new BigInteger(s);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	public static boolean correctEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}
}
