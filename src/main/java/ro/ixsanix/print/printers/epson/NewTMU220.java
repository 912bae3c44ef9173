package ro.ixsanix.print.printers.epson;

/** Newer Epson TM-U220 models: the same ESC/POS commands as the TMU220. */
public class NewTMU220 extends TMU220 {
}
