/*
 * A plugin module that, on start, reads the -sectii, -locations and -pda4serverport arguments,
 * builds a list of sectii and a list of locations from them, and then constructs a PdaServer with
 * both lists and the port.
 */
package ro.ixsanix.restaurant.modules.pda5;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppInfo;
import unnamed.DataEventHub;
import unnamed.PdaServer;
import unnamed.PluginModule;
import unnamed.StringUtils;

public class Module implements PluginModule {

    @Override
    public final Collection getPanels() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable services) {
        try {
            String locationsPars = AppInfo.getArgument("-locations", args, "");
            String sectiiPars = AppInfo.getArgument("-sectii", args, "");
            Vector sectii = DataEventHub.getInstance().getSectii(1);
            // When -sectii is given, such as "3,7", the vector returned by getSectii(1) is cleared
            // in place. It is then refilled with the result of getSectieById for each id, in the
            // order given.
            if (Validators.correctString(sectiiPars)) {
                sectii.clear();
                Vector splitted = StringUtils.split(sectiiPars, ',');
                for (String id : (Vector<String>) splitted) {
                    sectii.add(DataEventHub.getInstance().getSectieById(id));
                }
            }
            // The port defaults to 8091. A non-numeric value throws NumberFormatException, a
            // subclass of IllegalArgumentException. That exception is logged, and no PdaServer is
            // created.
            int pda4serverport = Integer.parseInt(AppInfo.getArgument("-pda4serverport", args, "8091"));
            Vector locationsToFind = StringUtils.split(locationsPars, ',');
            Vector locs;
            // An empty or invalid -locations value selects getLocations(1). Otherwise,
            // findLocations is called with the comma-split list.
            if (!Validators.correctString(locationsPars)) {
                locs = RestLogic.getInstance().getLocations(1);
            } else {
                locs = RestLogic.getInstance().findLocations(locationsToFind);
            }
            new PdaServer(sectii, locs, pda4serverport);
        } catch (IllegalArgumentException illegalArgumentException) {
            Logger.logException(this, illegalArgumentException);
        } catch (Exception exception) {
            Logger.logException(this, exception);
        }
    }
}
