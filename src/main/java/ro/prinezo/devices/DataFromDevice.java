package ro.prinezo.devices;

/**
 * One item of data read by a device behind the device gateway (a card read, a key press...);
 * the gateway numbers items in arrival order (id) and gives each a uuid.
 */
public class DataFromDevice implements Comparable<DataFromDevice> {
	private long id;
	private String uuid;
	private String sourceManager;
	private String sourceDeviceName;
	private long timestamp;
	private String data;

	/**
	 * Gson uses this constructor when reading items from the gateway's answer.
	 */
	public DataFromDevice() {
	}

	/**
	 * id, uuid and timestamp stay 0 or null until set.
	 */
	public DataFromDevice(String sourceManager, String sourceDeviceName, String data) {
		this.sourceManager = sourceManager;
		this.sourceDeviceName = sourceDeviceName;
		this.data = data;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSourceManager() {
		return sourceManager;
	}

	public String getSourceDeviceName() {
		return sourceDeviceName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getData() {
		return data;
	}

	// Arrival order, as numbered by the gateway.
	@Override
	public int compareTo(DataFromDevice o) {
		// Only id is compared, so in a TreeSet two items with the same id count as one and the
		// first one added is kept.
		return Long.compare(id, o.id);
	}

	@Override
	public String toString() {
		return id + " " + sourceManager + "." + sourceDeviceName + " " + data;
	}
}
