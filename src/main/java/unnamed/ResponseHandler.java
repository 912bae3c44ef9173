package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * What to do with the answer to one fiscal printer command.
 */
public abstract class ResponseHandler {
	protected final EcrController controller;

	protected ResponseHandler(EcrController controller) {
		this.controller = controller;
	}

	/**
	 * Receives the raw answer, its parsed data and the command being answered.
	 */
	public abstract void handle(Response2018 r, ResponseData data, Command2018 cmd);
}
