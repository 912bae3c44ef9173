/*
 * Lists alerts with the newest at the top and has a button that empties the list. doStuff builds
 * the layout and subscribes to RestLogic's ALERT events, so alerts only arrive once it has run.
 */
package ro.ixsanix.monitor.gui;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.BasePanel;

/** Monitoring: the alerts the restaurant logic announces (RestLogic.ALERT), newest first. */
public class AlertePanel extends BasePanel {

	private final DefaultListModel<String> alerts = new DefaultListModel<>();

	@Override
	public void doStuff() {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JList<>(alerts)), BorderLayout.CENTER);
		JButton clear = new JButton("Sterge alertele");
		clear.addActionListener(e -> alerts.clear());
		add(clear, BorderLayout.SOUTH);
		// The model is changed only on the Swing event thread through invokeLater, whatever thread
		// the listener runs on. Each entry is prefixed with its local arrival time as dd.MM.yyyy
		// HH:mm:ss and two spaces.
		RestLogic.getInstance().addObjectListener((type, value) -> SwingUtilities.invokeLater(() -> alerts.add(0,
				new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + "  " + value)), RestLogic.ALERT);
	}

	public DefaultListModel<String> getAlerts() {
		return alerts;
	}
}
