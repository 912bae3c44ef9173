/*
 * Handles the printer's reply to a speed change. On success it parses the requested speed, saves
 * it to file and tells the user. On failure it logs the error code and reports an error.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterfaceMessage;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class SpeedChangeHandler extends ResponseHandler {
    private String speed;
    private EcrController ecr;
    
	/**
	 * aSpeed is the speed that was requested. It is kept because the reply itself is not used for
	 * the value.
	 */
	SpeedChangeHandler(EcrController ecrCtl, String aSpeed) {
	    super(ecrCtl);
	    this.ecr=ecrCtl;
	    this.speed=aSpeed;
	}
	
    @Override
	public final void handle(Response2018 r, ResponseData data, Command2018 cmd) {
	    System.out.println(data);
	    SettingResponse settingData=(SettingResponse)data;
	    if (settingData.success) {
	    	int intSpeed=EcrController.parseSpeed(speed);
	    	ecr.listener.saveNewSpeedToFile(intSpeed);
	    	ecr.listener.addLog("Speed Modified OK in ECR");
	    	ecr.listener.addLogAndNotifyUser(LogerInterfaceMessage.AM_MODIFICAT_AUTOMAT_VITEZA, String.valueOf(intSpeed));
	    	return;
	    }
	    ecr.listener.addLog("Could not modify the speed in ECR !! ErrCode : "+settingData.errorCode);
	    StringUtils.reportError();
	}
}
