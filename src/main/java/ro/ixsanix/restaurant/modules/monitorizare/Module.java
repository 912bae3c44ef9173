/*
 * Contributes the "Monitorizare" alerts panel and, on start, assigns the RestLogic singleton to
 * actionsImpl on the ORMLite LoggerFactory$1 class.
 */
package ro.ixsanix.restaurant.modules.monitorizare;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.PluginModule;
import unnamed.PanelDescriptor;

public class Module implements PluginModule {
    @Override
    public final Collection getPanels() {
        Vector vector = new Vector();
        // The panel class is named by its fully qualified name in a string, so renaming or moving
        // that class means changing this string too.
        vector.add(new PanelDescriptor("ro.ixsanix.monitor.gui.AlertePanel", "Monitorizare"));
        return vector;
    }

    @Override
    public final void start(String[] commandLine, Hashtable params) {
        // Legeaza loger-ul
        LoggerFactory$1.actionsImpl = RestLogic.getInstance();
    }
}
