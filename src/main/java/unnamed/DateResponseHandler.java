/*
 * Passes a date reading from the printer to the controller's listener for translation. The data
 * must be a ReadingDateResponse, or the cast throws ClassCastException.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;

final class DateResponseHandler extends ResponseHandler {
    private EcrController ecr;

    DateResponseHandler(EcrController ecrCtl) {
        super(ecrCtl);
        this.ecr=ecrCtl;
    }

	@Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
		ReadingDateResponse dateResponseData=(ReadingDateResponse)data;
		ecr.listener.translateGetDateRaspuns(dateResponseData);
	}
}
