/*
 * Totals for one report line, split into cash, card and other. Every field stays null until set.
 */
package unnamed;

public final class ReportSummary {
	public String label=null;

	public Double total=null;
	public Double cash=null;
	public Double card=null;
	public Double other=null;

	public ReportSummary() {
	}
}
