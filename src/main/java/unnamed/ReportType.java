/*
 * Kinds of report the kiosk can produce: top-ups, consumption and cumulative.
 */
package unnamed;

public enum ReportType {
	RAPORT_INCARCARI, RAPORT_CONSUM, RAPORT_CUMULAT;
}
