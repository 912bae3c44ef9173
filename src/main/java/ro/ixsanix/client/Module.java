package ro.ixsanix.client;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.PluginModule;

/**
 * Plugin entry point that contributes nothing: it offers no panels and starts no services.
 */
public class Module implements PluginModule {

  @Override
  public final Collection getPanels() {
    return null;
  }

  @Override
  public final void start(String[] args, Hashtable services) {
  }
}
