/*
 * Callback that receives device data routed to a given manager and device key.
 */
package unnamed;

import ro.prinezo.devices.DataFromDevice;

public interface DeviceDataListener {

	void onDataReceived(DataFromDevice data, String deviceRecipient);

}
