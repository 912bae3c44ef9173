package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterfaceMessage;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;

/**
 * The side of the program that shows what the fiscal printer says.
 */
public interface EcrListener {
	/**
	 * Also receives the printer's own messages, prefixed with "ECR: ".
	 */
	void addLog(String text);

	void addLogAndNotifyUser(LogerInterfaceMessage message, String value);

	void translateGetDateRaspuns(ReadingDateResponse date);

	void translateDiagnostic(FiscalModuleResponse diagnostic);

	void saveNewSpeedToFile(int speed);
}
