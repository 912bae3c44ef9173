/*
 * A plugin module with no panels. When started, it mounts the ./webapps/paging/ directory as a web
 * application under the /paging context on the Jetty server taken from the services table.
 */
package ro.ixsanix.restaurant.modules.paging;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;

import unnamed.PluginModule;

public class Module implements PluginModule {

    @Override
    public final Collection getPanels() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable services) {
        try {
            Server jettyServer = (Server)services.get("Runtime_Jetty_Key");
            jettyServer.addWebApplication("/paging", "./webapps/paging/");
        } catch (IllegalArgumentException illegalArgumentException) {
            Logger.logException(this, illegalArgumentException);
        } catch (IOException iOException) {
            Logger.logException(this, iOException);
        } catch (Exception exception) {
            Logger.logException(this, exception);
        }
    }
}
