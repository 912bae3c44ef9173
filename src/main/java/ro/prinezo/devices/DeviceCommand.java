/*
 * Carries one command addressed to a device by manager and device name.
 */
package ro.prinezo.devices;

import java.util.Date;

/**
 * A command for one device behind the device gateway (for example open relay 1 of a turnstile).
 */
public class DeviceCommand {
	private String targetManager;
	private String targetDeviceName;
	private String command;
	/**
	 * Null until setCommandTimestamp; no constructor sets it.
	 */
	private Date commandTimestamp;

	/**
	 * Leaves every field null.
	 */
	public DeviceCommand() {
	}

	public DeviceCommand(String targetManager, String targetDeviceName, String command) {
		this.targetManager = targetManager;
		this.targetDeviceName = targetDeviceName;
		this.command = command;
	}

	public String getTargetManager() {
		return targetManager;
	}

	public String getTargetDeviceName() {
		return targetDeviceName;
	}

	public String getCommand() {
		return command;
	}

	public Date getCommandTimestamp() {
		return commandTimestamp;
	}

	public void setCommandTimestamp(Date commandTimestamp) {
		this.commandTimestamp = commandTimestamp;
	}

	@Override
	public String toString() {
		// For manager m, device d and command c this gives "m.d <- c"; null fields print as
		// "null".
		return targetManager + "." + targetDeviceName + " <- " + command;
	}
}
