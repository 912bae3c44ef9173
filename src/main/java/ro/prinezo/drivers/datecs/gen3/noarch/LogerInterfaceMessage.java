package ro.prinezo.drivers.datecs.gen3.noarch;

/**
 * Messages the fiscal printer driver shows to the user; {0} is the value passed with them.
 */
public enum LogerInterfaceMessage {
	AM_MODIFICAT_AUTOMAT_VITEZA("Am modificat automat viteza de comunicare cu casa de marcat la {0}");

	public final String text;

	LogerInterfaceMessage(String text) {
		this.text = text;
	}

	public String format(String value) {
		// Every {0} is replaced; a null value is written as the text null.
		return text.replace("{0}", String.valueOf(value));
	}
}
