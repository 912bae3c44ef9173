/*
 * main takes the run folder from the arguments, refuses a second instance through the PID file,
 * opens the database connections and loads the licence. It then loops on the login dialog before
 * calling startModules. startModules writes a START event and registers an END event for shutdown.
 * It then creates each module listed in the module*.xml files in file-name order, passing every
 * one the same services table, which holds the Jetty server. Jetty starts only after all modules,
 * and the modules' panels are shown in a main window built on the Swing thread.
 */
package ro.ixsanix.xmllauncher;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.mortbay.jetty.Server;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.IOException;
import java.util.Date;

import ro.ixsanix.utils.events.db.EventsImpl;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.DatabaseConnections;
import unnamed.DbConnection;
import unnamed.DbSessionManager;
import unnamed.Dialogs;
import unnamed.DialogTypes;
import unnamed.Event;
import unnamed.FieldIndexAdapter;
import unnamed.JsonFieldNames;
import unnamed.LicenseManager;
import unnamed.LoginDialog;
import unnamed.MainWindow;
import unnamed.ModuleConfig;
import unnamed.ModuleXmlFilter;
import unnamed.Operator;
import unnamed.OperatorService;
import unnamed.PanelDescriptor;
import unnamed.PidFileUtil;
import unnamed.PidRecord;
import unnamed.PidStrategy;
import unnamed.PluginModule;
import unnamed.StringUtils;
import unnamed.WebServer;

/**
 * Starts the program from a run folder ("-run dir", else ./run when present, else the current
 * folder, which the web modules' relative ./webapps paths also need): PID check, database,
 * licence, login, then startModules.
 */
public final class XmlLauncher {
	/**
	 * Key under which the Jetty Server is stored in the services Hashtable handed to each module.
	 */
	public static final String JETTY_KEY = "Runtime_Jetty_Key";
	// the run folder: DB settings, module*.xml, licence and config files
	public static String workDir = new File("run").isDirectory() ? new File("run").getAbsolutePath() : new File(".").getAbsolutePath();

	private XmlLauncher() {
	}

	public static void main(String[] args) {
		// The current workDir is the default, so without -run the folder chosen at class load
		// stays in use; a relative -run value is made absolute here.
		workDir = new File(AppInfo.getArgument("-run", args, workDir)).getAbsolutePath();
		try {
			// Both steps throw RuntimeException on failure, including onAlreadyRunning below, so
			// the catch turns a second start or a database failure into fail's message and exit
			// code 1.
			PidFileUtil.ensureSingleInstance(AppInfo.appName + "_" + AppInfo.installName, new LauncherPidStrategy());
			DatabaseConnections.getInstance();
		} catch (RuntimeException e) {
			fail(e.getMessage());
			// Not reached after fail's System.exit, but keeps the compiler's flow analysis from
			// continuing into the licence step.
			return;
		}
		// ends the program when no valid licence is in force
		LicenseManager.getInstance().loadDefaultLicense();
		// Null means the user cancelled the login dialog.
		if (login() == null) {
			StringUtils.exitApplication();
			return;
		}
		startModules(args);
	}

	/**
	 * The start behind the licence check: every module of workDir/module*.xml is created and
	 * started, Jetty is started on the port of setting jetty_port, and the main window shows the
	 * modules' panels.
	 */
	public static MainWindow startModules(String[] args) {
		writeEvent(Event.START);
		// The hook runs on normal JVM exit, including System.exit, so END is written after START
		// whenever the process ends that way.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> writeEvent(Event.END)));
		Server jetty;
		try {
			// Binds to the loopback address only, so the web server is reachable from this machine
			// alone.
			jetty = new WebServer("127.0.0.1", AppConfig.getInstance().getInt("jetty_port"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The same table instance goes to every module, so anything a module puts into it is
		// visible to modules started after it.
		Hashtable services = new Hashtable();
		services.put(JETTY_KEY, jetty);
		Vector<PanelDescriptor> panels = new Vector<>();
		// list returns null when workDir is not a readable folder; both the sort and the loop then
		// use an empty array, so no module starts.
		String[] files = new File(workDir).list(new ModuleXmlFilter());
		// Sorting by file name fixes the start order, e.g. module1.xml starts before module2.xml.
		Arrays.sort(files == null ? new String[0] : files);
		for (String file : files == null ? new String[0] : files) {
			Properties props = ModuleConfig.parseProperties(workDir + File.separator + file, true);
			String className = props.getProperty("module");
			// A file without a module entry is logged and skipped; the remaining files still load.
			if (className == null) {
				Logger.logError(XmlLauncher.class, file + " names no module");
				continue;
			}
			try {
				// The class needs a no-argument constructor that is accessible here, or
				// newInstance throws.
				PluginModule module = (PluginModule) Class.forName(className).getDeclaredConstructor().newInstance();
				module.start(moduleArgs(args, props), services);
				Collection offered = module.getPanels();
				if (offered != null)
					panels.addAll(offered);
			} catch (Exception | LinkageError e) {
				Logger.logException(XmlLauncher.class, e);
				System.err.println("Modulul " + className + " nu a pornit: " + e);
			}
		}
		try {
			// A Jetty start failure is only logged, so the main window still opens.
			jetty.start();
		} catch (Exception e) {
			Logger.logException(XmlLauncher.class, e);
		}
		// One-element array because the lambda cannot assign a local variable.
		MainWindow[] window = new MainWindow[1];
		try {
			// invokeAndWait blocks until the window is built and visible, so window[0] is set on
			// return; it throws if called on the event dispatch thread itself.
			SwingUtilities.invokeAndWait(() -> {
				window[0] = new MainWindow(AppInfo.appName + " - " + AppInfo.installName, panels);
				window[0].setVisible(true);
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return window[0];
	}

	// the command line followed by the module's params as "name=value"
	private static String[] moduleArgs(String[] args, Properties props) {
		// For example, args ["-run","x"] with props module=a.B and port=9 gives
		// ["-run","x","port=9"].
		Vector<String> all = new Vector<>(Arrays.asList(args));
		for (String name : props.stringPropertyNames())
			if (!name.equals("module"))
				all.add(name + "=" + props.getProperty(name));
		return all.toArray(new String[0]);
	}

	/** Asks for a user until one logs in; null when the dialog is cancelled. */
	public static Operator login() {
		while (true) {
			// A new dialog is made on each attempt, using the card pattern, group and timeout
			// settings.
			LoginDialog dialog = new LoginDialog(MainWindow.mainFrame, AppConfig.getInstance().getString("loginCardPattern"),
					AppConfig.getInstance().getInt("loginCardPatternGroup"), AppConfig.getInstance().getInt("loginCardTimeout"));
			if (dialog.cancel)
				return null;
			String error = checkLogin(dialog);
			// checkLogin has already accepted these values, so this lookup repeats its check to
			// obtain the Operator; a card code takes precedence over user and password.
			if (error == null)
				return Validators.correctString(dialog.codAutentificare)
						? OperatorService.getInstance().findOperator(dialog.codAutentificare.trim())
						: OperatorService.getInstance().authenticate(dialog.userName, dialog.password);
			Dialogs.showErrorDialog(MainWindow.mainFrame, error, DialogTypes.nuPotContinua);
		}
	}

	/** Why the values of a closed login dialog are refused, null when they name a user. */
	public static String checkLogin(LoginDialog dialog) {
		// When a card code is filled in, the user name and password are not examined at all.
		if (Validators.correctString(dialog.codAutentificare))
			return OperatorService.getInstance().findOperator(dialog.codAutentificare.trim()) == null ? "Card necunoscut" : null;
		if (!Validators.correctString(dialog.userName) || !Validators.correctString(dialog.password))
			return "Completati utilizatorul si parola";
		return OperatorService.getInstance().authenticate(dialog.userName, dialog.password) == null ? "Utilizator sau parola gresita" : null;
	}

	private static void writeEvent(int type) {
		DbSessionManager sessions = DbSessionManager.getInstance();
		try {
			DbConnection conn = sessions.getConnection();
			// The EventsImpl object is kept per connection by the session manager and created on
			// first use.
			EventsImpl events = (EventsImpl) sessions.getObject(EventsImpl.class, conn);
			if (events == null) {
				sessions.createObject(EventsImpl.class.getName(), conn);
				events = (EventsImpl) sessions.getObject(EventsImpl.class, conn);
			}
			events.addEvent(new Event(System.currentTimeMillis(), type, AppInfo.installName.hashCode()));
			sessions.commit();
		} catch (SQLException | RuntimeException e) {
			Logger.logException(XmlLauncher.class, e);
		} finally {
			// Runs on every path, so the session is released even after an exception.
			sessions.release();
		}
	}

	private static void fail(String message) {
		System.err.println(message);
		// The dialog is shown only when a display exists; a headless run just prints and exits.
		if (!GraphicsEnvironment.isHeadless())
			Dialogs.showErrorDialog(null, message, DialogTypes.eroare);
		System.exit(1);
	}

	/** The PID file as JSON (PidRecord); a second start while the first runs is refused. */
	static final class LauncherPidStrategy implements PidStrategy {
		@Override
		public PidRecord parse(String content) {
			PidRecord record = new PidRecord();
			try {
				record.fromJson(AppInfo.gson, new JsonReader(new StringReader(content)), new FieldIndexAdapter());
			} catch (IOException | IllegalStateException e) {
				// Read or structure errors from JsonReader become one JsonSyntaxException for the
				// caller.
				throw new JsonSyntaxException(e);
			}
			return record;
		}

		@Override
		public String toContent(int pid) {
			PidRecord record = new PidRecord();
			record.setProcessId(pid);
			record.setStartedAt(new Date().toString());
			StringWriter out = new StringWriter();
			try {
				record.toJson(AppInfo.gson, new JsonWriter(out), new JsonFieldNames());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toString();
		}

		@Override
		public String[] getProcessNames() {
			return new String[] { "java" };
		}

		@Override
		public void onAlreadyRunning(PidRecord running) {
			// Throwing here is how a second start is refused; main catches it and shows the
			// message through fail.
			throw new IllegalStateException("Programul ruleaza deja (PID " + running.getProcessId() + ")");
		}
	}
}
