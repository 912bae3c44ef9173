package unnamed;

/** Exports each changed item of its channel's event through the Memshare exporter. */
public final class ExportListener implements BaseDao.ObjectListener {

	private final MemshareExporter exporter;
	private final ExportType type;

	public ExportListener(MemshareExporter exporter, ExportType type) {
		this.exporter = exporter;
		this.type = type;
	}

	@Override
	public void objectChanged(int eventType, Object value) {
		// eventType is not checked; every event that reaches this listener is exported on this
		// channel.
		exporter.export(type, value);
	}
}
