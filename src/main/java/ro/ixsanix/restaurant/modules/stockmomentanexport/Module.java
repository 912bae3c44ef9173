/*
 * Loads a JSON StockMomentanExportConfiguration from the work directory and, if it loads, runs
 * StockMomentanExportTask repeatedly on a daemon Timer. The file name comes from
 * -stockmomentanexportconfigfile and defaults to stock_momentan_export_config.json.
 */
package ro.ixsanix.restaurant.modules.stockmomentanexport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Timer;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppInfo;
import unnamed.PluginModule;
import unnamed.StockMomentanExportService;
import unnamed.StockMomentanExportTask;

public class Module implements PluginModule {

	public Module() {
	}

	@Override
	public final Collection getPanels() {
		// nu are nevoie de dependinte
		return null;
	}

	@Override
	public final void start(String args[], Hashtable accesDefaultData) {
		String defaultFileName = "stock_momentan_export_config.json";
		String configFileNameFromParams = AppInfo.getArgument("-stockmomentanexportconfigfile", args,
				defaultFileName);
		String configFileName = XmlLauncher.workDir + File.separator + configFileNameFromParams;
		Gson gson = new GsonBuilder().create();
		StockMomentanExportConfiguration config = null;
		// A missing or unreadable file ends start here and the module stays disabled. Malformed
		// JSON raises an unchecked Gson exception, which is not an IOException and so propagates
		// out of start.
		try (FileReader configReader = new FileReader(configFileName)) {
			config = gson.fromJson(
					configReader,
					StockMomentanExportConfiguration.class);
		} catch (IOException e) {
			Logger.logError(this, "File " + configFileName + " missing . Module disabled !!");
			Logger.logException(this, e);
			return;
		}

		// Gson returns null for an empty file, in which case nothing is scheduled.
		if (config != null) {
			StockMomentanExportService.getInstance();
			// Fixed-delay scheduling: with the defaults, the first run is 5000 ms after start and
			// each later run is 90000 ms after the previous one began. The daemon timer does not
			// keep the JVM alive.
			new Timer(true).schedule(new StockMomentanExportTask(config),
					config.getDelayedStartMillis(), config.getMillisBetweenRequests());
		}
	}
}
