/*
 * Plugin entry point that supplies no panels and, when started, loads a JSON import configuration
 * with Gson and schedules a ProductImportTask on a background timer. Startup ends without
 * scheduling anything when the file is empty, has no valid importUrl, or cannot be read.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Timer;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppInfo;
import unnamed.PluginModule;
import unnamed.ProductImportTask;

public class Module implements PluginModule
{
    @Override
    public final Collection getPanels()
    {
        // Returns null rather than an empty collection, so callers must treat null as no panels.
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable properties)
    {
        // The file name comes from the -productimportconfigfile argument, defaulting to
        // product_import_config.json, and is then resolved against XmlLauncher.workDir.
        String importConfigFileName = AppInfo.getArgument("-productimportconfigfile", args, "product_import_config.json");
        String importConfigFileFullPath = XmlLauncher.workDir + File.separator + importConfigFileName;
        try (FileReader fileReader = new FileReader(importConfigFileFullPath))
        {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            OnlineShopProductsImportConfiguration onlineShopProductsImportConfig = gson.fromJson(fileReader, OnlineShopProductsImportConfiguration.class);
            // Gson yields null for an empty file, which stops startup without logging.
            if (onlineShopProductsImportConfig == null)
                return;
            if (!Validators.correctString(onlineShopProductsImportConfig.importUrl))
            {
                Logger.logError(this, "Import URL undefined but mandatory ! Will not start module !!");
                return;
            }
            // A daemon timer does not keep the JVM alive; the task first runs after
            // delayedStartMillis, then with a fixed delay of millisBetweenRequests between runs,
            // and schedule throws if the delay is negative or the period is not positive.
            Timer tsk = new Timer(true);
            tsk.schedule(new ProductImportTask(onlineShopProductsImportConfig),
                    onlineShopProductsImportConfig.delayedStartMillis, onlineShopProductsImportConfig.millisBetweenRequests);
        } catch (IOException e)
        {
            // Any I/O failure while opening or reading lands here, not only a missing file;
            // malformed JSON raises Gson's unchecked exception instead, which this catch does not
            // handle.
            Logger.logError(this, "File " + importConfigFileFullPath + " missing . Module disabled !!");
            Logger.logException(this, e);
            return;
        }
    }
}
