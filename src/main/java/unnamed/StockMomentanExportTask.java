package unnamed;

import java.util.TimerTask;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.prinezo.utils.noarch.Logger;

/** One timed export of the current stock; a failure is logged and the next run tries again. */
public final class StockMomentanExportTask extends TimerTask {

	private final StockMomentanExportConfiguration config;

	public StockMomentanExportTask(StockMomentanExportConfiguration config) {
		this.config = config;
	}

	@Override
	public void run() {
		// Catches everything, since an exception escaping a TimerTask stops its Timer and all
		// later runs.
		try {
			int sent = StockMomentanExportService.getInstance().export(config);
			Logger.logDebug(this, "Stoc momentan exportat: " + sent + " pozitii");
		} catch (Exception e) {
			Logger.logError(this, "Stoc momentan neexportat catre " + config.getStockMomentanUploadURL());
			Logger.logException(this, e);
		}
	}
}
