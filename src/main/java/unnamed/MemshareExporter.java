package unnamed;

import java.io.IOException;

import ro.prinezo.utils.noarch.Logger;

/** Sends the changed items of the export channels to Memshare; a failed send is logged. */
public final class MemshareExporter {

	public static MemshareExporter instance;

	/**
	 * This never throws: a failed or unconnected send is only logged, and the item is not sent
	 * again.
	 */
	public void export(ExportType type, Object item) {
		try {
			MemshareConnection.export(type.channel, item);
		} catch (IOException e) {
			Logger.logError(this, "Memshare: export " + type.channel + " esuat: " + e.getMessage());
		}
	}
}
