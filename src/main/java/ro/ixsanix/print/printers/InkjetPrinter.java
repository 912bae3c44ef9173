package ro.ixsanix.print.printers;

/** A4 inkjet printer through the OS print system: reports as PDF, as PdfPrinter. */
public class InkjetPrinter extends PdfPrinter {
}
