package ro.ixsanix.restaurant.modules.devertopcustomersync;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppInfo;
import unnamed.DeverTopCustomerSync;
import unnamed.PluginModule;

/**
 * Plugin entry point for the deverTOP customer sync: sets the configs of devertop_customer_sync.json
 * (run folder) and enables the sync; without a readable file the sync stays off.
 */
public class Module
implements PluginModule {
    @Override
    public final Collection getPanels() {
        // This module adds no panels.
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable hashtable) {
        DeverTopCustomerSync sync = DeverTopCustomerSync.getInstance();
        try {
            // enabled is set only after the file was read. On an IOException the sync stays off
            // and its configs stay unchanged.
            sync.customerSyncConfigs = AppInfo.readObject(XmlLauncher.workDir + File.separator + "devertop_customer_sync.json",
                    DeverTopCustomerSyncConfigs.class);
            sync.enabled = true;
        } catch (IOException e) {
            Logger.logException(this, e);
        }
    }
}
