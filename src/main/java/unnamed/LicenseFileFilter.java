/*
 * Accepts only entries named autoload_license.json, in any letter case, when a directory is
 * listed.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class LicenseFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return name.toLowerCase().equalsIgnoreCase("autoload_license.json");
    }
}
