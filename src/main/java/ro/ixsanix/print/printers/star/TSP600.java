package ro.ixsanix.print.printers.star;

import ro.ixsanix.print.printers.DirectNewAsciiPrinter;

/** Star TSP600 thermal receipt printer in Star Line Mode: as ESC/POS, but cut with ESC d 3 (feed to cutter, partial cut). */
public class TSP600 extends DirectNewAsciiPrinter {
	@Override
	protected byte[] getCutSequence() {
		// In Star Line Mode ESC d 3 feeds to the cutter and makes a partial cut.
		return new byte[] { 0x1B, 'd', 3 };
	}
}
