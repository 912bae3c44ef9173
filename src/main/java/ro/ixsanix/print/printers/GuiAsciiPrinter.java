package ro.ixsanix.print.printers;

/** Plain text on an ordinary desktop (graphical) printer of the OS print system, as AsciiPrinter. */
public class GuiAsciiPrinter extends AsciiPrinter {
}
