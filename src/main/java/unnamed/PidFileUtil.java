/*
 * Keeps one running instance per application name by using a PID file in the temp directory, and
 * can also kill a process by PID. ensureSingleInstance reads the file and lets a PidStrategy parse
 * it. It then checks the stored PID with tasklist on Windows or kill -0 on Mac and Linux. A live
 * process is handed to the strategy's onAlreadyRunning; otherwise the file is rewritten with the
 * current PID and removed again at JVM exit.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;

import lombok.SneakyThrows;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

public class PidFileUtil {

	/**
	 * Returns -1 when neither lookup works; the caller writes whatever this method returns into
	 * the PID file.
	 */
	private static int getCurrentPid() {
		try {
			String name = ManagementFactory.getRuntimeMXBean().getName();
			// The runtime name commonly has the form pid@host, so 4321@host yields 4321; a name
			// without @, or with a non-numeric prefix, falls through to the second method.
			if (name.contains("@")) {
				int pid = Integer.parseInt(name.split("@")[0]);
				Logger.logInfo(PidFileUtil.class, "Java Process PID is " + pid);
				return pid;
			} else {
				throw new Exception("Cannot find pid from string: " + name);
			}
		} catch (Exception e) {
			Logger.logWarning(PidFileUtil.class, "Retrieving Java Process PID failed with first method, trying second ...");
			try {
				java.lang.management.RuntimeMXBean runtime =
						java.lang.management.ManagementFactory.getRuntimeMXBean();
				// The second method reads the private jvm field of the runtime bean and calls its
				// getProcessId method by reflection; any failure here returns -1.
				java.lang.reflect.Field jvm = runtime.getClass().getDeclaredField("jvm");
				jvm.setAccessible(true);
				Object mgmt = jvm.get(runtime);
				Method pid_method =
						mgmt.getClass().getDeclaredMethod("getProcessId");
				pid_method.setAccessible(true);

				int pid = (Integer) pid_method.invoke(mgmt);
				Logger.logInfo(PidFileUtil.class, "Java Process iD is " + pid);
				return pid;
			} catch (Exception e2) {
				return -1;
			}
		}
	}

	/**
	 * Returns false for any OS other than Windows, Mac or Linux without trying.
	 */
	public static boolean killProcess(int pid) {
		OperatingSystem os = StringUtils.getOperatingSystem();
		Logger.logDebug(PidFileUtil.class, "Detected OS " +os);

		boolean success = false;
		switch (os) {
			case WINDOWS:
				success = killOnWindows(pid);
				break;
			case MAC:
			case LINUX:
				success = killOnUnix(pid);
				break;
			default:
				success = false;
				break;
		}


		return success;
	}

	/**
	 * True means only that kill -9 was launched: the process is not waited on, so neither its exit
	 * code nor whether the target died is checked.
	 */
	private static boolean killOnUnix(int pid) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("kill -9 " + pid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process == null) {
			Logger.logWarning(PidFileUtil.class, "Could not kill the process with the id=" + pid);
			System.err.println("Could not kill the process with the id=" + pid);
			return false;
		}else {
			return true;
		}
	}

	/**
	 * Follows the same contract as killOnUnix, using taskkill with /F to force termination.
	 */
	private static boolean killOnWindows(int pid) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("taskkill /F /PID " + pid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (process == null) {
			Logger.logWarning(PidFileUtil.class, "Could not kill the process with the id=" + pid);
			System.err.println("Could not kill the process with the id=" + pid);
			return false;
		}else {
			return true;
		}
	}

	/**
	 * Any exception, including an interruption while waiting for kill, is taken to mean not
	 * running.
	 */
	private static boolean isRunningOnUnix(int pid) {
		try {
			//kill -0 <pid> sends no signal : it only checks that the process exists
			Process process = Runtime.getRuntime().exec(new String[] {"kill", "-0", String.valueOf(pid)});
			int returnval = process.waitFor();
			boolean isProcessRunning = returnval == 0;
			Logger.logInfo(PidFileUtil.class, "isProcessRunningOnUnix("+pid+") returned "+ returnval + ", process running = "+isProcessRunning) ;
			return isProcessRunning;
		} catch (Exception e) {
			Logger.logWarning(PidFileUtil.class, "Cannot retrieve status of PID "+pid+". Assuming that the process not running.");
			return false;
		}
	}

	/**
	 * The PID must be a whole field of the line, so PID 12 does not match a line holding 1234. When
	 * names are given, the line must also contain one of them, ignoring case.
	 */
	private static boolean isRunningOnWindows(int pid, String ... processNames) {
		try (InputStream is = StringUtils.runCommand(null, "tasklist");
				LineNumberReader reader =
						new LineNumberReader(new InputStreamReader(is))) {
			String line;
			boolean isRunning = false;
			while((line = reader.readLine()) != null) {
				// Header lines and other lines without the PID token are passed over; for PID
				// 1234, a line whose tokens are app.exe 1234 Console matches.
				if (java.util.Arrays.asList(line.trim().split("\\s+")).contains(String.valueOf(pid))) {
					if (processNames != null && processNames.length > 0) {
						// Stops at the first name found in the line; if none is found, scanning
						// goes on to later lines.
						for (int i = 0; i < processNames.length && !isRunning; i++) {
							String processName = processNames[i];
							if (line.trim().toLowerCase().contains(processName.toLowerCase())) {
								System.out.println("PROCESS/PID " +processName+"/"+pid+" found running : Line from tasklist : "+line);
								isRunning = true;
							}
						}
					}else {
						System.out.println("PID "+pid+" found running : Line from tasklist : "+line);
						isRunning = true;
					}
					if (isRunning) break;
				}
			}
			// After the break, line holds the matching tasklist text; if the output ran out first,
			// it is null, and that is what gets logged.
			String str = "isProcessRunningOnWindows("+pid+") returned "+ line + ", process running = "+isRunning;
			Logger.logInfo(PidFileUtil.class, str);
			return isRunning;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWarning(PidFileUtil.class, "Cannot retrieve status of PID "+pid+"; assuming process not running.");
			return false;
		}
	}

	/**
	 * SneakyThrows lets an IOException from createNewFile escape unchecked, while failures during
	 * writing are only printed.
	 */
	@SneakyThrows
	private static void writePidFile(String pathname, String content) {
		File f = new File(pathname);
		f.createNewFile();

		try(FileWriter writer = new FileWriter(pathname)) {
			Logger.logInfo(PidFileUtil.class, "Writing PID file " + pathname + " content : "+content);
			writer.write(content);
			writer.close();
			// Both deleteOnExit and the PidFileDeleter hook remove the file when the JVM exits
			// normally; each call adds another hook.
			f.deleteOnExit();
			Runtime.getRuntime().addShutdownHook(new PidFileDeleter(f));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * When another instance is found, this method only calls onAlreadyRunning and leaves that file
	 * as it is; in every other case it ends by writing a file that holds the current PID.
	 */
	public static void ensureSingleInstance(String appName, PidStrategy pidStrategy) {
		String tmpdir  = FileUtils.getTempDir();
		String fileName = appName +"_pid.json";
		// For appName pos, the file is pos_pid.json inside the directory returned by
		// FileUtils.getTempDir.
		String pathname = tmpdir + File.separator + fileName;
		//check if there exists an instance of the application based by the location of the last pid
		File lastPidFile = new File (pathname);
		if (lastPidFile.exists()) {
			//ensure to have the right permissions
			lastPidFile.setReadable(true);
			String pidFileContent = FileUtils.readFileToString(lastPidFile.getAbsolutePath());
			// An existing but empty file is replaced with the current PID.
			if (ro.prinezo.utils.noarch.Validators.correctString(pidFileContent)) {
				PidRecord pidRecord = new PidRecord();
				try {
					pidRecord = pidStrategy.parse(pidFileContent);
				} catch (com.google.gson.JsonSyntaxException e) {
					e.printStackTrace();
					pidRecord.setCorrupted(true);
				}

				Logger.logDebug(PidFileUtil.class, "Existing PID from file " + lastPidFile.getAbsolutePath() + " for appname "+appName +" is " + pidRecord.toString());
				Integer lastPid = pidRecord.getProcessId();
				// A null, zero or negative PID, or a corrupted record, skips the liveness check.
				if (lastPid != null && lastPid > 0 && !pidRecord.isCorrupted()) {
					//check if such a process is running
					String[] processNames = pidStrategy.getProcessNames();
					boolean isRunning = false;
					int pid = lastPid;
					OperatingSystem os = StringUtils.getOperatingSystem();
					switch (os) {
						case WINDOWS:
							Logger.logInfo("PidFileUtil", "Detected WINDOWS OS");
							isRunning = isRunningOnWindows(pid, processNames);
							break;
						case MAC:
							Logger.logInfo("PidFileUtil", "Detected MAC OS");
							isRunning = isRunningOnUnix(pid);
							break;
						case LINUX:
							Logger.logInfo("PidFileUtil", "Detected UNIX OS");
							isRunning = isRunningOnUnix(pid);
							break;
						// On an unrecognised OS the old process is taken as not running, so the
						// file is replaced.
						default:
							isRunning = false;
							break;
					}
					Logger.logDebug(PidFileUtil.class, "Is Process " + lastPid + " running : " + isRunning);
					if (isRunning) {
						//let the strategy handle the already running instance
						pidStrategy.onAlreadyRunning(pidRecord);
					} else {
						lastPidFile.delete();
						// write the new Java PID
						writePidFile(pathname, pidStrategy.toContent(getCurrentPid()));
					}
				}else {
					//replace a missing, invalid or corrupted PID
					lastPidFile.delete();
					writePidFile(pathname, pidStrategy.toContent(getCurrentPid()));
				}
			} else {
				lastPidFile.delete();
				writePidFile(pathname, pidStrategy.toContent(getCurrentPid()));
			}
		}else {
			// write the new Java PID
			writePidFile(pathname, pidStrategy.toContent(getCurrentPid()));
		}
	}
}
