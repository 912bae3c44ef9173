package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding and formatting of VAT rates and amounts. */
public final class TvaFormatter {

	private TvaFormatter() {
	}

	/** Half-up rounding to the given number of decimals (2.345 -> 2.35). */
	public static double round(double value, int decimals) {
		// NaN and infinities pass through unchanged, because BigDecimal cannot hold them.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// Going through Double.toString keeps 2.345 as written instead of its binary value just
		// below, so it rounds up.
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	public static Double roundAmount(Double value, int decimals) {
		return value == null ? null : round(value, decimals);
	}

	/** A rate as SQL/text literal: 19.0 -> "19", 5.5 -> "5.5". */
	public static String formatRate(double rate) {
		// Rounded to 2 decimals first: 5.555 gives "5.56".
		return new BigDecimal(Double.toString(round(rate, 2))).stripTrailingZeros().toPlainString();
	}

	/** A percent as a fraction: 19 -> 0.19. */
	public static double toFraction(double percent) {
		// Six decimals keep rates like 5.5 exact: 0.055.
		return round(percent / 100d, 6);
	}
}
