package ro.ixsanix.client;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.PluginModule;

/**
 * Plugin entry point that contributes nothing: it lists no entries and adds no menu items or
 * commands.
 */
public class Module implements PluginModule {

  @Override
  public final Collection getPanels() {
    return null;
  }

  @Override
  public final void start(String[] menu, Hashtable commands) {
  }
}
