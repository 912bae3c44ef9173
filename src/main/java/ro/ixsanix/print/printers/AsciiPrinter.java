package ro.ixsanix.print.printers;

import ro.ixsanix.print.AbstractPrinter;

/** Plain text printer driven through the OS print system (or a direct port): text lines, form feeds between jobs. */
public class AsciiPrinter extends AbstractPrinter {
	@Override
	protected byte[] getCutSequence() {
		// The form feed after three blank lines moves a sheet printer to the next page.
		return "\n\n\n\f".getBytes();
	}
}
