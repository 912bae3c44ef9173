/*
 * Acts on the printer's connection-type setting reply. It logs the value, and only "0" or "1", in
 * any case, signal that the connection type is set. Any other value is logged and nothing more.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class ConnectionTypeHandler extends ResponseHandler {
    private EcrController ecr;
    
    ConnectionTypeHandler(EcrController ecrCtl) {
        super(ecrCtl);
        this.ecr=ecrCtl;
    }
    
	@Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
		SettingResponse settingData=(SettingResponse)data;
		String value=settingData.value;
		ecr.listener.addLog("Connection Type "+value);
		if (value.equalsIgnoreCase("0") || value.equalsIgnoreCase("1")) {
			EcrController.onConnectionTypeSet();
		}
	}
}
