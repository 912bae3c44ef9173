package ro.ixsanix.print.printers.datecs;

import ro.ixsanix.print.printers.GenericLabelPrinter;

/** Datecs LP-50 label printer: ESC/POS labels with a barcode, as GenericLabelPrinter. */
public class LP50 extends GenericLabelPrinter {
}
