package unnamed;

/**
 * Romanian texts of the user interface: dialog titles, button and column labels, report keys.
 * Subclassed (LicenseManager) to use them unqualified.
 */
public class DialogTypes {
	/**
	 * These are compile-time constants, so referencing classes inline them; changing a text needs
	 * those classes recompiled.
	 */
	public static final String nuPotContinua = "Nu pot continua";
	public static final String atentie = "Atentie";
	public static final String confirmare = "Confirmare";
	public static final String eroare = "Eroare";
	public static final String succes = "Succes";
	public static final String operatieExecutata = "Operatie executata";
	public static final String operatieEsuata = "Operatie esuata";
	public static final String functieNeimplementata = "Functie neimplementata";
	// passed through AppInfo.formatMessage, so it holds no quote or brace
	public static final String drepturiInsuficienteModificare = "Drepturi insuficiente pentru modificare";
	public static final String adauga = "Adauga";
	public static final String modifica = "Modifica";
	public static final String sterge = "Sterge";
	public static final String salveaza = "Salveaza";
	public static final String inapoi = "Inapoi";
	public static final String nou = "Nou";
	public static final String toate = "Toate";
	public static final String start = "Start";
	public static final String actiuni = "Actiuni";
	public static final String actiuniUtilizatori = "Actiuni utilizatori";
	public static final String trimiteLaFacturare = "Trimite la facturare";
	public static final String utilizator = "Utilizator";
	public static final String parola = "Parola";
	public static final String operator = "Operator";
	public static final String operatie = "Operatie";
	public static final String tipOperatie = "Tip operatie";
	public static final String data = "Data";
	public static final String total = "Total";
	// also report criteria keys (ClDaoImpl) and the prefix of the note printer keys ("Note-<n>")
	public static final String tva = "TVA";
	public static final String detalii = "Detalii";
	public static final String note = "Note";

	/**
	 * Protected so there are no direct instances, while subclasses still inherit the constants.
	 */
	protected DialogTypes() {
	}
}
