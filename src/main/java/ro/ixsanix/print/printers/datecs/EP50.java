package ro.ixsanix.print.printers.datecs;

import ro.ixsanix.print.printers.DirectNewAsciiPrinter;

/** Datecs EP-50 portable thermal receipt printer: ESC/POS, as DirectNewAsciiPrinter. */
public class EP50 extends DirectNewAsciiPrinter {
}
