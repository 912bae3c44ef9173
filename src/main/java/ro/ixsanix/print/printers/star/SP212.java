package ro.ixsanix.print.printers.star;

/** Star SP212 impact receipt/kitchen printer: Star Line Mode, as the TSP600. */
public class SP212 extends TSP600 {
}
