/*
 * Wires up the NativeOnline service at startup. It reads the casier parameters and the title
 * prefix from the command line and gives the service the RestLogic and database session
 * singletons. It then registers one data listener and two stock listeners that wrap the service,
 * and finally calls init and connect. It also contributes the NativeOnline panel.
 */
package ro.ixsanix.restaurant.modules.nativeonline;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;
import ro.ixsanix.stocks.StockLogic;

import unnamed.NativeOnlineService;
import unnamed.NativeOnlineListener;
import unnamed.NativeOnlineStockListener;
import unnamed.NativeOnlineStockUpdateListener;
import unnamed.PluginModule;
import unnamed.PanelDescriptor;
import unnamed.BaseDao;
import unnamed.AppInfo;
import unnamed.DbSessionManager;
import unnamed.DataEventHub;

public class Module extends BaseDao implements PluginModule {
    @Override
    public final Collection getPanels() {
        Vector result = new Vector();
        result.add(new PanelDescriptor("ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain", "NativeOnline"));
        return result;
    }    

    @Override
    public final void start(String[] cmdArgs, Hashtable servicii) {
        // The prefix is removed wherever it appears in the value, so the default becomes
        // "ttyS0=4800=1=casier1=eager".
        String params = AppInfo.getArgument("-nativeonlineParams", cmdArgs, "/dev/ttyS0=4800=1=casier1=eager").replace("/dev/", "");
        // Without -name, the title prefix falls back to the stripped parameter string, for example
        // "ttyS0=4800=1=casier1=eager".
        String name = AppInfo.getArgument("-name", cmdArgs, params);
        NativeOnlineService service = NativeOnlineService.getInstance();
        service.logic = RestLogic.getInstance();
        service.dbSession = DbSessionManager.getInstance();
        NativeOnlineMain.titlePrefix = name;
        
        DataEventHub.getInstance().addListener(new NativeOnlineListener(service), 2);
        StockLogic.getInstance().addObjectListener(new NativeOnlineStockListener(service), 100);
        StockLogic.getInstance().addObjectListener(new NativeOnlineStockUpdateListener(service), 101);
        // The parameters are stored on the service before init and connect are called.
        service.casierParams = params;
        service.init(); 
        service.connect();
    }
}
