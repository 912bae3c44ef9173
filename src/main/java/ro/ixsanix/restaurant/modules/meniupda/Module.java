/*
 * Mounts the meniupda web application on the shared Jetty server passed in under
 * "Runtime_Jetty_Key". It is served at /meniupda from ./webapps/meniupda/, relative to the working
 * directory, and the module contributes no panels.
 */
package ro.ixsanix.restaurant.modules.meniupda;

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
   public final void start(String[] command, Hashtable hashtable) {
      // Every failure is logged and swallowed, including the NullPointerException from a missing
      // server entry, so start always returns normally.
      try {
         Server jetty = (Server)hashtable.get("Runtime_Jetty_Key");
         jetty.addWebApplication("/meniupda", "./webapps/meniupda/");
      } catch (IllegalArgumentException e) {
         Logger.logException(this, e);
      } catch (IOException e) {
         Logger.logException(this, e);
      } catch (Exception e) {
         Logger.logException(this, e);
      }
   }
}
