/*
 * Constant Romanian label strings that key the report criteria. Some constants alias others, so
 * START_DATE and dateFrom are the same string.
 */
package unnamed;

/** Keys of the report criteria tables. */
public final class CriteriaKeys {
	public static final String dateFrom = "De la data";
	public static final String dateTo = "Pana la data";
	public static final String START_DATE = dateFrom;
	public static final String END_DATE = dateTo;
	public static final String grouping = "Grupare";
	public static final String location = "Locatie";
	public static final String table = "Masa";
	public static final String user = "Ospatar";
	/**
	 * Reuses DialogTypes' strings so that criteria and dialogs agree on these keys.
	 */
	public static final String OPERATOR = DialogTypes.operator;
	public static final String OPERATION_TYPE = DialogTypes.tipOperatie;

	private CriteriaKeys() {
	}
}
