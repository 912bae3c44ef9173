package ro.ixsanix.print.printers;

/** A4 laser printer through the OS print system: reports as PDF, as PdfPrinter. */
public class LaserPrinter extends PdfPrinter {
}
