/*
 * Starts the barcode client. It builds a tcp address from the host and port options (port default
 * 9955) and creates a ProductBarcodeClientLogic on channel names that mirror the server module's,
 * then installs a new BarcodeHandler on RestLogic; it offers no panels.
 */
package ro.ixsanix.restaurant.modules.productbarcodeclient;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.AppInfo;
import unnamed.BarcodeHandler;
import unnamed.PluginModule;

public class Module implements PluginModule {

    @Override
    public final Collection getPanels() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable overrides) {
        Integer localStockPort = Integer.parseInt(AppInfo.getArgument("-gsonclientbarcodeport", args, "9955"));
        String localStockHost = AppInfo.getArgument("-gsonclientbarcodeip", args);
        // The server's channel suffix, read as the server module reads it.
        String type = AppInfo.getArgument("-gsonserverbarcodetype", args, "local");
        // The names are the server's swapped: the peer is barcode_server_<type> and this side is
        // barcode_client_<type>, so with the default type they pair as barcode_server_local and
        // barcode_client_local.
        ProductBarcodeClientLogic.getFirstInstance("tcp://" + localStockHost + ":" + localStockPort, "barcode_server_" + type, "barcode_client_" + type, null);
        RestLogic.getInstance().barcodeHandler = new BarcodeHandler();
    }

}
