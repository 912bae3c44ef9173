package ro.ixsanix.print.printers;

/** Slip printer (forms the operator inserts): plain text, the slip let out with a form feed, as AsciiPrinter. */
public class SlipPrinter extends AsciiPrinter {
}
