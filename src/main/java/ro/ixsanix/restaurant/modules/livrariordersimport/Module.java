/*
 * Plugin entry point: start sets the static LivrariMainPanel.ordersImportEnabled flag before
 * calling ModuleLoader.load(), and getPanels returns null, not a panel collection.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

import unnamed.ModuleLoader;
import unnamed.PluginModule;

public class Module
implements PluginModule {
    @Override
    public final Collection getPanels() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable hashtable) {
        LivrariMainPanel.ordersImportEnabled = true;
        ModuleLoader.load();
    }
}
