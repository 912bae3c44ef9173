/*
 * Covers the launcher's start-up. module*.xml files in a temporary work dir become main window
 * tabs, and a module whose class is missing is left out. The start is recorded as an event under
 * the install name's hash. The PID file check refuses a live process and takes over stale or empty
 * files. On Windows, the check must match the PID as a whole field of the tasklist output.
 */
package ro.ixsanix.xmllauncher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.AppInfo;
import unnamed.DbConnection;
import unnamed.MainWindow;
import unnamed.PidFileUtil;
import unnamed.PidRecord;
import ro.prinezo.utils.noarch.FileUtils;

class XmlLauncherTest {

	// behind the licence, the modules of module*.xml start and their panels become tabs
	@Test
	void startBehindLicenceLoadsModulesIntoMainWindow(@TempDir Path run) throws Exception {
		Files.writeString(run.resolve("module_monitorizare.xml"),
				"<config><module name=\"ro.ixsanix.restaurant.modules.monitorizare.Module\"/></config>");
		// This descriptor names a class that does not exist, so only one tab results.
		Files.writeString(run.resolve("module_broken.xml"), "<config><module name=\"no.such.Module\"/></config>");
		// before is set one second back, so the start event's date falls at or after it.
		Timestamp before = new Timestamp(System.currentTimeMillis() - 1000);
		try (DbConnection conn = PgTestDb.open()) {
			// workDir is static and must be set before startModules reads the descriptors.
			XmlLauncher.workDir = run.toString();
			MainWindow window = XmlLauncher.startModules(new String[0]);
			try {
				assertTrue(window.isShowing());
				assertEquals(1, window.tabs.getTabCount());
				assertEquals("Monitorizare", window.tabs.getTitleAt(0));
			} finally {
				SwingUtilities.invokeAndWait(window::dispose);
			}
			// the start was recorded as an event of this install
			try (PreparedStatement ps = conn.prepareStatement("select count(*) from events where type = 0 and app_id = ? and date >= ?")) {
				// Events are keyed by installName.hashCode(), the same value used in the delete
				// below.
				ps.setInt(1, AppInfo.installName.hashCode());
				ps.setTimestamp(2, before);
				ResultSet rs = ps.executeQuery();
				rs.next();
				assertTrue(rs.getInt(1) >= 1);
			}
			// Removes the events this run added and commits, since they were written outside this
			// test's transaction.
			conn.createStatement().execute("delete from events where app_id = " + AppInfo.installName.hashCode() + " and date >= '" + before + "'");
			conn.commit();
		}
	}

	// a second start while the recorded process runs is refused; a stale PID file is taken over
	@Test
	void pidFileRefusesRunningAndTakesOverStale() throws Exception {
		String app = "pidtest" + System.nanoTime();
		File pidFile = new File(FileUtils.getTempDir(), app + "_pid.json");
		XmlLauncher.LauncherPidStrategy strategy = new XmlLauncher.LauncherPidStrategy();
		long self = ProcessHandle.current().pid();
		try {
			// The file is written with this JVM's own PID, so ensureSingleInstance finds a live
			// process and throws.
			Files.writeString(pidFile.toPath(), strategy.toContent((int) self));
			IllegalStateException refused = assertThrows(IllegalStateException.class, () -> PidFileUtil.ensureSingleInstance(app, strategy));
			assertTrue(refused.getMessage().contains("ruleaza deja"));

			// The assertion confirms that no process holds this PID, so the file really is stale.
			int stale = 4_000_000;
			assertFalse(ProcessHandle.of(stale).isPresent());
			Files.writeString(pidFile.toPath(), strategy.toContent(stale));
			PidFileUtil.ensureSingleInstance(app, strategy);
			PidRecord now = strategy.parse(Files.readString(pidFile.toPath()));
			// Taking over rewrites the file with this process's PID.
			assertEquals((int) self, now.getProcessId());

			// an empty file (a crash while writing) is taken over too
			Files.writeString(pidFile.toPath(), "");
			PidFileUtil.ensureSingleInstance(app, strategy);
			assertEquals((int) self, strategy.parse(Files.readString(pidFile.toPath())).getProcessId());
		} finally {
			pidFile.delete();
		}
	}

	// on Windows the recorded PID must be a whole field of a tasklist line, not part of another PID or of a memory size
	@Test
	void windowsListingMatchesThePidAsAWholeField(@TempDir Path dir) throws Exception {
		String app = "pidwin" + System.nanoTime();
		Path tasklist = dir.resolve("tasklist");
		// A fake tasklist script prints a header and one line with PID 1234 and a memory size of
		// 12,120 K. The dir is put first on PATH below, so this script is the tasklist that runs.
		Files.writeString(tasklist, "#!/bin/sh\nprintf 'Image Name    PID Session Name  Session#    Mem Usage\\n"
				+ "java.exe     1234 Console           1     12,120 K\\n'\n");
		tasklist.toFile().setExecutable(true);
		// the probe starts a process once before it fakes os.name: the JDK's process classes read os.name when they load
		Files.writeString(dir.resolve("Probe.java"), "public class Probe implements unnamed.PidStrategy {"
				+ " public unnamed.PidRecord parse(String c) { unnamed.PidRecord r = new unnamed.PidRecord(); r.setProcessId(Integer.valueOf(c)); return r; }"
				+ " public String toContent(int pid) { return String.valueOf(pid); }"
				+ " public String[] getProcessNames() { return null; }"
				+ " public void onAlreadyRunning(unnamed.PidRecord r) { System.exit(3); }"
				+ " public static void main(String[] a) throws Exception { new ProcessBuilder(\"tasklist\").start().waitFor();"
				+ " System.setProperty(\"os.name\", \"Windows 10\"); unnamed.PidFileUtil.ensureSingleInstance(a[0], new Probe()); } }");
		File pidFile = new File(FileUtils.getTempDir(), app + "_pid.json");
		// Runs Probe.java in source-file mode with the test class path and the app name as its
		// argument. The exit code reports the outcome: 3 from onAlreadyRunning, 0 when the start
		// goes ahead.
		ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), dir.resolve("Probe.java").toString(), app).inheritIO();
		pb.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
		try {
			Files.writeString(pidFile.toPath(), "1234");
			// 1234 is a whole PID field in the listing, so it counts as running.
			assertEquals(3, pb.start().waitFor(), "the listed 1234 runs");
			Files.writeString(pidFile.toPath(), "12");
			// "12" occurs inside "1234" and inside "12,120", but as no whole field, so the start
			// goes ahead.
			assertEquals(0, pb.start().waitFor(), "the dead PID 12 was taken for the running 1234");
		} finally {
			pidFile.delete();
		}
	}
}
