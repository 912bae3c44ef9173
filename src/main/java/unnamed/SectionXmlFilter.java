/*
 * Accepts file names that start with "section" and end with ".xml", regardless of case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class SectionXmlFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String name) {
		name = name.toLowerCase();
		return name.startsWith("section") && name.endsWith(".xml");
	}

}
