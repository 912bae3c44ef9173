/*
 * When the -url start argument passes Validators.correctString, the module adds
 * ./webapps/servletSms/ at the context path /servletSms on the Jetty server stored under
 * "Runtime_Jetty_Key". Otherwise start does nothing.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppInfo;
import unnamed.PluginModule;

@Deprecated
public class Module implements PluginModule {

	public Module() {
	}

	@Override
	public final Collection getPanels() {
		// nu are nevoie de dependinte
		return null;
	}

	@Override
	public final void start(String args[], Hashtable accesDefaultData) {
		Server server = null;

		// The argument is null when -url is absent from args, and that null is what correctString
		// then checks.
		if (Validators.correctString(AppInfo.getArgument("-url", args, null)) == true) {
			try {
				// Every exception, including a NullPointerException when the key is missing, is
				// logged and never rethrown to the host.
				server = (Server) accesDefaultData.get("Runtime_Jetty_Key");
				server.addWebApplication("/servletSms", "./webapps/servletSms/");
			} catch (IllegalArgumentException e) {
				Logger.logException(this, e);
			} catch (IOException e) {
				Logger.logException(this, e);
			} catch (Exception e1) {
				Logger.logException(this, e1);
			}
		}

	}
}
