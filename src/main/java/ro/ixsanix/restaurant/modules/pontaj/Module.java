/*
 * Registers one GUI panel with the plugin host, described by a class name and the title "Pontaj";
 * start does nothing, so the module only contributes that panel.
 */
package ro.ixsanix.restaurant.modules.pontaj;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.PanelDescriptor;
import unnamed.PluginModule;

public class Module implements PluginModule {

    @Override
    public final Collection getPanels() {
        Collection result = new Vector();
        result.add(new PanelDescriptor("ro.ixsanix.pontaj.gui.PontajPanel", "Pontaj"));
        return result;
    }

    @Override
    public final void start(String[] args, Hashtable overrides) {
    }

}
