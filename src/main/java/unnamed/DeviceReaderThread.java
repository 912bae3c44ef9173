/*
 * Polling loop that moves new gateway data to registered listeners. Every 100 ms it asks the
 * client for data after lastProcessed. For each record with an unseen uuid it calls each listener
 * registered under "sourceManager.sourceDeviceName", then saves the record as the resume point.
 */
package unnamed;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

import ro.prinezo.devices.DataFromDevice;
import ro.prinezo.devices.devicegateway.DeviceGatewayGsonClient;

final class DeviceReaderThread extends Thread {
	private DeviceGateway gateway;

	DeviceReaderThread(DeviceGateway deviceGatewayRef) {
		super();
		this.gateway=deviceGatewayRef;
	}

	@Override
	public final void run() {
		while(true) {
			try {
				Thread.sleep(100L);
			}
			catch(InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			}
			
			try {
				SortedSet<DataFromDevice> out;
				DeviceGatewayGsonClient gatewayClient=gateway.gatewayClient;
				DataFromDevice lastProcessedRef=gateway.lastProcessed;
				// No client, a null result or an empty set means this pass has nothing to do.
				if (gatewayClient==null || (out=gatewayClient.readNewDatasFromGateway(lastProcessedRef))==null || out.size()<=0) {
				}
				else {
					Iterator<DataFromDevice> iterator = out.iterator();
					while(iterator.hasNext()) {
						DataFromDevice data=iterator.next();
						String uuid=data.getUuid();
						if(!gateway.receivedData.containsKey(uuid)) {
							String managerName=data.getSourceManager();
							String deviceName=data.getSourceDeviceName();
							String vectKey=managerName+"."+deviceName;
							// The map lookup is not synchronized with addListener; that method
							// always puts a new vector, so the one fetched here is not changed
							// while it is iterated.
							Vector<DeviceDataListener> foundListeners=gateway.listeners.get(vectKey);
							if (foundListeners!=null) {
								Iterator<DeviceDataListener> foundIterator=foundListeners.iterator();
								while(foundIterator.hasNext()) {
									DeviceDataListener listener=foundIterator.next();
									listener.onDataReceived(data, vectKey);
								}
							}
							// Listeners run before the save. If the save fails, the uuid is not
							// recorded and the same record is delivered again on a later pass.
							boolean saved=DeviceGateway.saveLastProcessed(data);
							if(!saved) {
								StringUtils.reportError();
							}
							else {
								gateway.receivedData.put(uuid, data);
								gateway.lastProcessed=data;
							}
						}
					}
				}
			}
			catch(Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
}
