package unnamed;

import java.util.Collection;
import java.util.Hashtable;

/**
 * A module of the program, named in a module*.xml file: the launcher creates it, starts it with the
 * command line and the shared services, and adds the panels it returns (PanelDescriptor) to the main window.
 */
public interface PluginModule {
	/**
	 * The PanelDescriptor items the launcher adds to the main window.
	 */
	Collection getPanels();

	void start(String[] args, Hashtable services);
}
