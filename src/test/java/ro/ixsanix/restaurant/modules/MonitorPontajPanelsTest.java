/*
 * Starts the monitoring and time-clock plugin modules, creates the first panel each one offers by
 * reflection from its class name, and builds it on the event thread through doStuff. The
 * monitoring test logs an error, an exception and a warning through Logger and reads the panel's
 * alerts. The time-clock test creates a user, clocks them in through the panel, checks user_log
 * and deletes the rows in finally.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.monitor.gui.AlertePanel;
import ro.ixsanix.pontaj.gui.PontajPanel;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.db.PgTestDb;
import ro.prinezo.utils.noarch.Logger;
import unnamed.BasePanel;
import unnamed.DbConnection;
import unnamed.Operator;
import unnamed.PanelDescriptor;
import unnamed.PluginModule;

/** The monitoring and time clock modules offer their panels, created by class name as the main window does. */
class MonitorPontajPanelsTest {

	// the panel a module offers, created and built the way MainWindow does
	private static BasePanel panelOf(PluginModule module) throws Exception {
		// Each module is started with no arguments before getPanels is called, and only the first
		// descriptor is used.
		module.start(new String[0], new Hashtable());
		PanelDescriptor d = (PanelDescriptor) module.getPanels().iterator().next();
		// The panel class must have a no-argument constructor.
		BasePanel panel = (BasePanel) Class.forName(d.className).getDeclaredConstructor().newInstance();
		// doStuff builds the panel and runs on the event thread, where Swing work belongs.
		SwingUtilities.invokeAndWait(panel::doStuff);
		return panel;
	}

	@Test
	void monitoringPanelShowsTheLoggedErrors() throws Exception {
		AlertePanel panel = (AlertePanel) panelOf(new ro.ixsanix.restaurant.modules.monitorizare.Module());
		// Starting the monitoring module must have made RestLogic's singleton the value of
		// LoggerFactory$1.actionsImpl.
		assertSame(RestLogic.getInstance(), LoggerFactory$1.actionsImpl);
		Logger.logError("Imprimanta", "Imprimanta bucatarie offline");
		Logger.logException(this, new java.io.IOException("Export esuat"));
		Logger.logWarning(this, "Doar un avertisment");
		// invokeAndWait with an empty task returns only after the event-thread work queued before
		// it has run. That way, any alerts the log calls posted are in the panel before it is
		// read.
		SwingUtilities.invokeAndWait(() -> { });
		String alerts = java.util.Collections.list(panel.getAlerts().elements()).toString();
		// Errors and exceptions must show up tagged with their source: the given string, or the
		// simple class name of the object passed. The warning must not appear.
		assertTrue(alerts.contains("[Imprimanta] Imprimanta bucatarie offline") && alerts.contains("[MonitorPontajPanelsTest] java.io.IOException: Export esuat")
				&& !alerts.contains("avertisment"), alerts);
	}

	@Test
	void timeClockRecordsAUsersClockIn() throws Exception {
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			// id() returns the id produced by the insert's returning clause.
			int user = Pda5ModuleTest.id(st, "insert into users (name) values ('Ana Pontaj') returning id");
			conn.commit();
			try {
				PontajPanel panel = (PontajPanel) panelOf(new ro.ixsanix.restaurant.modules.pontaj.Module());
				SwingUtilities.invokeAndWait(() -> {
					javax.swing.JComboBox<?> users = findCombo(panel);
					// Selects the entry whose Operator id is the new user, taking the first combo
					// box in the panel as the user list.
					for (int i = 0; i < users.getItemCount(); i++)
						if (((Operator) users.getItemAt(i)).id == user)
							users.setSelectedIndex(i);
					// The clock-in runs in the same event-thread task as the selection, so it
					// applies to the selected user.
					panel.clock(PontajPanel.INTRARE);
				});
				try (ResultSet rs = st.executeQuery("select operation from user_log where id_user = " + user)) {
					assertTrue(rs.next());
					assertEquals(PontajPanel.INTRARE, rs.getString(1));
				}
				assertTrue(panel.getRowCount() >= 1);
			} finally {
				// The user's log rows are removed before the user they reference.
				st.execute("delete from user_log where id_user = " + user);
				st.execute("delete from users where id = " + user);
				conn.commit();
			}
		}
	}

	/**
	 * Searches depth-first and returns the first combo box it meets, or null when the container
	 * holds none.
	 */
	private static javax.swing.JComboBox<?> findCombo(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JComboBox)
				return (javax.swing.JComboBox<?>) k;
			if (k instanceof java.awt.Container) {
				javax.swing.JComboBox<?> found = findCombo((java.awt.Container) k);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
