/*
 * Accepts file names that start with "module" and end in ".xml", case-insensitively.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ModuleXmlFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String name) {
		name = name.toLowerCase();
		return name.startsWith("module") && name.endsWith(".xml");
	}

}
