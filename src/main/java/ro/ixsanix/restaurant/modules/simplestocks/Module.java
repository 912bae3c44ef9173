/*
 * When the license enables "simplestocks", the module hooks stock handling into RestLogic. It adds
 * a StockListener on code 6, an update and a delete object listener on codes 104 and 105, and
 * installs StockAbcProvider as the shared stock provider. Without the license start changes
 * nothing.
 */
package ro.ixsanix.restaurant.modules.simplestocks;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.LicenseManager;
import unnamed.PluginModule;
import unnamed.StockAbcProvider;
import unnamed.StockDeleteListener;
import unnamed.StockListener;
import unnamed.StockProviderHolder;
import unnamed.StockUpdateListener;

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
		// The license singleton is obtained before the static check, and the returned instance is
		// not kept.
		LicenseManager.getInstance();
		if (LicenseManager.isActiveModule("simplestocks")) {

			RestLogic restLogic = RestLogic.getInstance();
			restLogic.addListener(new StockListener(), 6);

			restLogic.addObjectListener(new StockUpdateListener(), 104);
			restLogic.addObjectListener(new StockDeleteListener(), 105);
			StockProviderHolder.getInstance().stockProvider = StockAbcProvider.getInstance();
		}

	}
}
