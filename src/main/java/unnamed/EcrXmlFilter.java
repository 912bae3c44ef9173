/*
 * Accepts file names that start with "ecr" and end in ".xml", ignoring case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EcrXmlFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String name) {
		name = name.toLowerCase();
		return name.startsWith("ecr") && name.endsWith(".xml");
	}

}
