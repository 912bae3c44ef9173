package ro.ixsanix.print.printers.epson;

import ro.ixsanix.print.printers.DirectNewAsciiPrinter;

/** Epson TM-U220 impact receipt/kitchen printer: ESC/POS, as DirectNewAsciiPrinter. */
public class TMU220 extends DirectNewAsciiPrinter {
}
