/*
 * Keeps one shared logger that appends tab-separated lines (time, type, key, value) to
 * license_log.txt in XmlLauncher.workDir.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.File;
import java.util.Date;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/** Appends the licence check's findings to license_log.txt of the run folder. */
public final class LicenseLog {
	private static final LicenseLog instance = new LicenseLog();

	public static LicenseLog getInstance() {
		return instance;
	}

	/**
	 * Synchronized so concurrent calls write whole lines one after another; a write failure is
	 * logged, not thrown.
	 */
	public synchronized void log(String key, String value, String type) {
		try (FileWriter out = new FileWriter(new File(XmlLauncher.workDir, "license_log.txt"), true)) {
			out.write(Formatters.DATE_AND_TIME_FORMAT.format(new Date()) + "\t" + type + "\t" + key + "\t" + value + "\n");
		} catch (IOException e) {
			Logger.logException(this, e);
		}
	}
}
