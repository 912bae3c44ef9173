/*
 * Single shared link to the device gateway. The constructor restores the last processed record
 * from a JSON file in the temp directory. It then starts a reader thread, which delivers new data
 * to listeners keyed "manager.device", and a command thread, which drains commandQueue. The
 * threads work on these package-visible collections and on gatewayClient, which callers set after
 * creation; the reader does nothing until it is set.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.devices.DataFromDevice;
import ro.prinezo.devices.DeviceCommand;
import ro.prinezo.devices.devicegateway.DeviceGatewayGsonClient;
import ro.prinezo.utils.noarch.FileUtils;

public final class DeviceGateway {
	private static DeviceGateway instance=null;
	Vector<DeviceCommand> commandQueue=new Vector<DeviceCommand>();
	/**
	 * Holds the data already delivered, keyed by uuid, so that data the gateway returns again is
	 * not delivered twice.
	 */
	Map<String, DataFromDevice> receivedData=new Hashtable<String, DataFromDevice>();

	/**
	 * Marks where the gateway should resume. The reader thread advances it only after the record
	 * has been saved.
	 */
	DataFromDevice lastProcessed=null;
	
	public DeviceGatewayGsonClient gatewayClient;

	Map<String, Vector<DeviceDataListener>> listeners=new Hashtable<String, Vector<DeviceDataListener>>();

	private DeviceGateway() {
		// Seeding receivedData with the restored record keeps it from being delivered again after
		// a restart.
		this.lastProcessed=DeviceGateway.loadLastProcessed();
		if(lastProcessed!=null) {
			String uuid=lastProcessed.getUuid();
			receivedData.put(uuid, lastProcessed);
		}

		Thread deviceReaderThread=new DeviceReaderThread(this);
		deviceReaderThread.setName("DeviceGatewayReaderThread");
		deviceReaderThread.start();

		Thread deviceCommandThread=new DeviceCommandThread(this);
		deviceCommandThread.setName("DeviceGatewayCommandsThread");
		deviceCommandThread.start();
	}

	/**
	 * Synchronized so only one instance, and one pair of threads, is ever created.
	 */
	public static synchronized DeviceGateway getInstance() {
		if (DeviceGateway.instance == null) {
			DeviceGateway.instance=new DeviceGateway();
		}
		return DeviceGateway.instance;
	}

	/**
	 * Synchronized, so two threads adding under a new key at once keep both listeners. A new vector
	 * is put each time, so the reader thread can go on iterating the one it holds.
	 */
	public final synchronized void addListener(String key, DeviceDataListener listener) {
		Vector<DeviceDataListener> set=listeners.get(key);
		set=set==null ? new Vector<DeviceDataListener>() : new Vector<DeviceDataListener>(set);
		set.add(listener);
		listeners.put(key, set);
	}

	public final void enqueueCommand(DeviceCommand cmd) {
		// Each command is stamped with the enqueue time before it becomes visible to the command
		// thread.
		cmd.setCommandTimestamp(new Date());
		commandQueue.add(cmd);
	}

	/**
	 * Overwrites the single file on every call and returns false when writing fails. The reader
	 * thread then leaves the record unmarked.
	 */
	static boolean saveLastProcessed(DataFromDevice data) {
		boolean ret=true;
		String tempPath=FileUtils.getTempDir();
		String fileName=tempPath+File.separator+"deviceGateway_lastProcessed.json";
		String converted=new GsonBuilder().setPrettyPrinting().create().toJson(data);

		try {
			FileUtils.writeTextToFile(fileName, converted);
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			ret=false;
		}
		return ret;
	}

	/**
	 * Returns null when the file is missing or unreadable, so a first start begins with no resume
	 * point.
	 */
	private static DataFromDevice loadLastProcessed() {
		DataFromDevice ret=null;
		try {
			String fileName=FileUtils.getTempDir()+File.separator+"deviceGateway_lastProcessed.json";
			Gson gson=new GsonBuilder().setPrettyPrinting().create();

			try (FileReader fileReader=new FileReader(fileName)) {
				ret=gson.fromJson(fileReader, DataFromDevice.class);
			}
		}
		catch(IOException fnfex) {
			fnfex.printStackTrace();
		}
		return ret;
	}
}
