/*
 * Starts the memshare export integration from command-line arguments. It connects with the server
 * address, credentials and owner, and stops with an error dialog if either level title is missing.
 * It then loads settings and stops if the connection is not up. Otherwise it resolves each listed
 * channel name to an ExportType and registers an ExportListener on the DataEventHub for that
 * type's event, with all listeners sharing one MemshareExporter held in a static field; no panels
 * are contributed.
 */
package ro.ixsanix.restaurant.modules.memshareintegration;

import java.util.Collection;
import java.util.Hashtable;

import ro.prinezo.utils.noarch.Logger;

import unnamed.MemshareConnection;
import unnamed.ExportType;
import unnamed.MemshareExporter;
import unnamed.ExportListener;
import unnamed.PluginModule;
import unnamed.DataEventHub;
import unnamed.AppInfo;
import unnamed.Dialogs;
import unnamed.MainWindow;

public class Module implements PluginModule {
    @Override
    public final Collection getPanels() {
        return null;
    }
    
    @Override
    public final void start(String[] cmdArgs, Hashtable hashtable) {
        String ipserver = AppInfo.getArgument("-ipserver", cmdArgs);
        String username = AppInfo.getArgument("-username", cmdArgs);
        String password = AppInfo.getArgument("-password", cmdArgs);
        String owner = AppInfo.getArgument("-owner", cmdArgs);
        String listaExport = AppInfo.getArgument("-exportchannels", cmdArgs);
        String levelOneTitle = AppInfo.getArgument("-levelOneTitle", cmdArgs);
        String levelTwoTitle = AppInfo.getArgument("-levelTwoTitle", cmdArgs);
    
        // The connection is opened before the titles are checked, so connect has already run even
        // when start then stops for a missing title.
        MemshareConnection.connect(ipserver, username, password, owner);
    
        if ((levelOneTitle == null) || (levelTwoTitle == null)) {
            Dialogs.showErrorDialog(MainWindow.mainFrame, 
                    "Setati level one si two - Modul MemshareIntegration", 
                    "Modulul nu poate fi pornit");
            Logger.logDebug(this, "Modul MemshareIntegration levelOneTitle / levelTwoTitle nesetat - nu se face export");
            return;
        }

        MemshareConnection.setLevelOneTitle(levelOneTitle);
        MemshareConnection.setLevelTwoTitle(levelTwoTitle);

        // Settings are loaded only after both titles have been set on MemshareConnection.
        MemshareConnection.loadSettings();
        if (!MemshareConnection.isConnected()) {
            System.out.println("Not connected to memshare !");
            Logger.logDebug(this, "Not connected to memshare !");
            return;
        }

        // Export channels are separated by "-". A missing -exportchannels argument exports nothing.
        String[] tipuriServiciiParam = listaExport == null ? new String[0] : listaExport.split("-");
        // construiesc lista pt memshare
        if (MemshareExporter.instance == null) {
            // The exporter is created lazily and kept in a static field, so every listener
            // registered here, including those from any later start call, uses the same exporter.
            MemshareExporter.instance = new MemshareExporter();
        }
        MemshareExporter serviciu = MemshareExporter.instance;
        
        for (String tipServiciu : tipuriServiciiParam) {
            ExportType type = ExportType.fromName(tipServiciu);
            if (null == type) {
                Logger.logDebug(serviciu, "ExportType '" + tipServiciu + "' not defined\n");
                // An unknown channel name is logged and skipped rather than ending the loop, so
                // "A-B" with an undefined B still registers A.
                continue;
            }
        
            // Each occurrence of a name adds a new listener, so a channel repeated in the argument
            // is registered twice.
            DataEventHub.getInstance().addObjectListener(new ExportListener(serviciu, type), type.eventType);
        }
    }
}
