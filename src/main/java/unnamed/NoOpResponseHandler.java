package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Handler for responses that need no action.
 */
final class NoOpResponseHandler extends ResponseHandler {
	NoOpResponseHandler(EcrController ecrCtl) {
		super(ecrCtl);
	}

	@Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
	}
}
