package ro.ixsanix.print.printers;

/** Label printer speaking ESC/POS: each label (printBarcodeLabel) its name, price and a CODE128 barcode, then cut. */
public class GenericLabelPrinter extends DirectNewAsciiPrinter {
}
