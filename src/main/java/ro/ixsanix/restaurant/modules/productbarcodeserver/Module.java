/*
 * Starts the barcode server from command-line options: a listening port (default 9955), a
 * reference-only flag (default false) and a channel type. It then creates ProductBarcodeLogic with
 * channel names that the client module mirrors.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.AppInfo;
import unnamed.PluginModule;

public class Module implements PluginModule {

    @Override
    public final Collection getPanels() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable overrides) {
        Integer localStockPort = Integer.parseInt(AppInfo.getArgument("-gsonserverbarcodeport", args, "9955"));
        Boolean referenceOnly = Boolean.parseBoolean(AppInfo.getArgument("-gsonserverbarcodereferenceonly", args, "false"));
        // Holds the channel type suffix, "local" by default, rather than a host.
        String localStockHost = AppInfo.getArgument("-gsonserverbarcodetype", args, "local");
        ProductBarcodeLogic.getFirstInstance("tcp://localhost:33335", "barcode_client_" + localStockHost, "barcode_server_" + localStockHost, localStockPort, referenceOnly);
    }

}
