/*
 * Maps each ReportType ordinal to a case number for switching on report type: RAPORT_CONSUM gives
 * 1, RAPORT_INCARCARI gives 2 and RAPORT_CUMULAT gives 3. Any constant not listed keeps 0.
 */
package unnamed;

final class ReportTypeSwitchMap {
	static final int[] map=new int[ReportType.values().length];

	static {
		try {
			map[ReportType.RAPORT_CONSUM.ordinal()]=1;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			map[ReportType.RAPORT_INCARCARI.ordinal()]=2;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			map[ReportType.RAPORT_CUMULAT.ordinal()]=3;
		}
		catch (NoSuchFieldError e) {
		}
	}
}
