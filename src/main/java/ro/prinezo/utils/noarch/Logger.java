package ro.prinezo.utils.noarch;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * The program's log: one line per entry on standard error, tagged with the level and the source
 * (a class, an object's class, or a plain string). Errors also go, by their first line, to the logic
 * the monitoring module binds (RestLogic.ALERT).
 */
public final class Logger {
	/**
	 * Read once from the system property logger.verbose. It is volatile so a change made on any
	 * thread applies to the next call.
	 */
	public static volatile boolean verbose = Boolean.getBoolean("logger.verbose");

	private Logger() {
	}

	private static String source(Object source) {
		if (source == null) {
			return "-";
		}
		if (source instanceof Class) {
			return ((Class<?>) source).getSimpleName();
		}
		return source instanceof String ? (String) source : source.getClass().getSimpleName();
	}

	/**
	 * Synchronized so that entries from concurrent threads print whole and in order, and the alert
	 * fires under the same lock.
	 */
	private static synchronized void log(String level, Object source, String message) {
		System.err.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + " [" + source(source) + "] " + message);
		// Only ERROR and EXCEPTION entries raise an alert, and only when the bound actions object
		// is a RestLogic. The alert carries just the first line, so for an exception that is the
		// first line of its stack trace. String.valueOf turns a null message into "null".
		if (("ERROR".equals(level) || "EXCEPTION".equals(level)) && LoggerFactory$1.actionsImpl instanceof RestLogic logic)
			logic.notifyObjectListeners(RestLogic.ALERT, "[" + source(source) + "] " + String.valueOf(message).split("\\R", 2)[0]);
	}

	public static void logException(Object source, Throwable e) {
		StringWriter trace = new StringWriter();
		// A null throwable still logs an entry, with an empty trace.
		if (e != null) {
			e.printStackTrace(new PrintWriter(trace));
		}
		log("EXCEPTION", source, trace.toString());
	}

	public static void logError(Object source, String message) {
		log("ERROR", source, message);
	}

	/**
	 * Same entry as logException, at level EXCEPTION.
	 */
	public static void logError(Object source, Throwable e) {
		logException(source, e);
	}

	public static void logWarning(Object source, String message) {
		log("WARN", source, message);
	}

	public static void logInfo(Object source, String message) {
		log("INFO", source, message);
	}

	public static void logDebug(Object source, String message) {
		log("DEBUG", source, message);
	}

	public static void logDebugVerbose(Object source, String message) {
		// Dropped entirely unless verbose is on.
		if (verbose) {
			log("VERBOSE", source, message);
		}
	}
}
