package unnamed;

/** A Memshare export channel (-exportchannels): its name and the data event it exports. */
public enum ExportType {
	/**
	 * fromName matches the channel text, so channel names must stay distinct ignoring case.
	 */
	PRODUSE("produse", 110), COMENZI("comenzi", 120), CLIENTI("clienti", 130);

	public final String channel;
	/** Object event of DataEventHub whose value is exported. */
	public final int eventType;

	ExportType(String channel, int eventType) {
		this.channel = channel;
		this.eventType = eventType;
	}

	/** The channel of that name (ignoring case), null when there is none. */
	public static ExportType fromName(String name) {
		for (ExportType t : values())
			if (t.channel.equalsIgnoreCase(name == null ? "" : name.trim()))
				return t;
		return null;
	}
}
