package ro.ixsanix.print.printers.epson;

import ro.ixsanix.print.printers.DirectNewAsciiPrinter;

/** Epson TM-T70 thermal receipt printer: ESC/POS, as DirectNewAsciiPrinter. */
public class TMT70 extends DirectNewAsciiPrinter {
}
