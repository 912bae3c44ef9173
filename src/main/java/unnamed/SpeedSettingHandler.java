/*
 * Records the printer's current speed setting from its reply. It logs the value and stores it on
 * the controller as text.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class SpeedSettingHandler extends ResponseHandler {
    private EcrController ecr;

	SpeedSettingHandler(EcrController ecrCtl) {
	    super(ecrCtl);
	    this.ecr=ecrCtl;
	}
    
    @Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
	    System.out.println(data);
	    SettingResponse setData=(SettingResponse)data;
	    String value=setData.value;
	    ecr.listener.addLog("Current Speed Setting : "+value);
	    ecr.currentSpeed=value;
	}
}
