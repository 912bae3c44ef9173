/*
 * Background loop that sends queued device commands to the gateway. Every 100 ms it takes at most
 * one command from the head of the queue and sends it through the gateway client.
 */
package unnamed;

import ro.prinezo.devices.DeviceCommand;
import ro.prinezo.utils.noarch.Logger;

final class DeviceCommandThread extends Thread {
	private DeviceGateway gateway;

	DeviceCommandThread(DeviceGateway deviceGatewayRef) {
		super();
		this.gateway=deviceGatewayRef;
	}
	@Override
	public final void run() {
		while(true) {
			try {
				// Interruptions are swallowed, so the loop cannot be stopped by interrupting it.
				Thread.sleep(100L);
			}
			catch(InterruptedException interruptedException) {
			}
			DeviceCommand cmd;
			if(gateway.commandQueue.size()>0) {
				if((cmd=gateway.commandQueue.remove(0))!=null) {
					Boolean ok;
					// A null or false result counts as failure. The command is already removed, so
					// it is logged and not retried.
					if((ok=gateway.gatewayClient.sentCommandToGateway(cmd))!=null && ok) {
						Logger.logDebugVerbose(this, "Successfully sent command "+cmd+" to gateway");
					}
					else {
						Logger.logError(this, "Error while sendin command "+cmd+" to gateway");
					}
				}
			}
		}
	}
}
