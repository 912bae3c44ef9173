package ro.ixsanix.print.printers;

/** ESC/POS receipt printer through the OS print system (raw bytes); DirectNewAsciiPrinter is the same on a direct port. */
public class NewAsciiPrinter extends DirectNewAsciiPrinter {
}
