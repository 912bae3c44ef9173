/*
 * Handles the printer's fiscal module number reply. A non-null number is stored on the controller
 * and passed on for diagnostics, and it signals that the fiscal module is ready when the
 * controller reports itself ready.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class FiscalModuleNumberHandler extends ResponseHandler {
	private EcrController ecr;

	FiscalModuleNumberHandler(EcrController ecrCtl) {
		super(ecrCtl);
		this.ecr=ecrCtl;
	}

	@Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
		FiscalModuleResponse fdata=(FiscalModuleResponse)data;
		String fiscalModuleNumber=fdata.number;
		ecr.log("FISCAL MODULE NUMBER : "+fiscalModuleNumber+" !!");
		if (fiscalModuleNumber!=null) {
			ecr.fiscalModuleNumber=fiscalModuleNumber;
			ecr.listener.translateDiagnostic(fdata);
			if (ecr.isReady()) {
				EcrController.onFiscalModuleReady();
			}
		}
		else {
			ecr.log("FISCAL MODULE IS NULL !!");
		}
		// The reply's message is displayed whether or not a number came back.
		String message=fdata.message;
		ecr.displayMessage(message);
	}
}
