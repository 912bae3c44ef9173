/*
 * Adds an application's name to the licensed apps, app panels and active modules lists, each only
 * when it is not already there, so repeated calls leave one entry.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

/** Records what a licensed application or module unlocks. */
public final class LicensingPanelsRO {
	private LicensingPanelsRO() {
	}

	public static void loadAllForApp(String name, Vector<String> appPanels, Vector<String> licensedApps, Vector<String> activeModules,
			Vector<String> modulePanels) {
		if (!licensedApps.contains(name))
			licensedApps.add(name);
		if (!appPanels.contains(name))
			appPanels.add(name);
		if (!activeModules.contains(name))
			activeModules.add(name);
	}
}
