/*
 * Records clock-in and clock-out events as rows of user_log and lists today's ones. doStuff builds
 * the operator combo, the two buttons and the table, then loads the list. clock inserts a row for
 * the selected operator with an operation label and then reloads. reload asks OperatorService for
 * today's log rows and keeps only those carrying one of the two labels.
 */
package ro.ixsanix.pontaj.gui;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ro.prinezo.utils.noarch.Logger;
import unnamed.BasePanel;
import unnamed.DatabaseConnections;
import unnamed.DbConnection;
import unnamed.Dialogs;
import unnamed.DialogTypes;
import unnamed.Operator;
import unnamed.OperatorService;

/** Time clock: a user clocks in or out (kept in the user log) and today's clockings are listed. */
public class PontajPanel extends BasePanel {

	/**
	 * These labels are written to user_log.operation and are also the filter reload uses, so
	 * changing them hides clockings saved under the old text.
	 */
	public static final String INTRARE = "Pontaj intrare", IESIRE = "Pontaj iesire";

	private JComboBox<Object> users;
	private DefaultTableModel model;

	@Override
	public void doStuff() {
		setLayout(new BorderLayout());
		users = new JComboBox<>(OperatorService.getInstance().getOperators());
		JButton in = new JButton("Intrare");
		in.addActionListener(e -> clock(INTRARE));
		JButton out = new JButton("Iesire");
		out.addActionListener(e -> clock(IESIRE));
		JPanel top = new JPanel();
		top.add(users);
		top.add(in);
		top.add(out);
		add(top, BorderLayout.NORTH);
		model = new DefaultTableModel(new Object[] { "Data", "Utilizator", "Operatie" }, 0);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		reload();
	}

	/** Records the clocking of the selected user now. */
	public void clock(String operation) {
		Operator user = (Operator) users.getSelectedItem();
		// Nothing is recorded when no operator is selected, for example when the list is empty.
		if (user == null)
			return;
		try (DbConnection conn = DatabaseConnections.open();
				PreparedStatement ps = conn.prepareStatement("insert into user_log (date, id_user, operation, details) values (?, ?, ?, ?)")) {
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			ps.setInt(2, user.id);
			ps.setString(3, operation);
			// The details column stores the operator's name as it was at clocking time, next to
			// the id.
			ps.setString(4, user.name);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
			Dialogs.showErrorDialog(this, "Pontajul nu a fost salvat: " + e.getMessage(), DialogTypes.eroare);
		}
		// Runs whether the insert succeeded or not.
		reload();
	}

	/** Today's clockings, oldest first. */
	public void reload() {
		// The window runs from midnight today to midnight of the next day. For example, a reload
		// at 15:30 asks from 00:00 today to 00:00 tomorrow; add rolls months and years over
		// correctly.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		Hashtable<String, Object> criteria = new Hashtable<>();
		criteria.put("from", day.getTime());
		day.add(Calendar.DAY_OF_MONTH, 1);
		criteria.put("to", day.getTime());
		// The table is cleared first, so each reload shows only the latest query.
		model.setRowCount(0);
		for (Object row : OperatorService.getInstance().query(criteria)) {
			// Each query row is read as a Vector holding date, user and operation in cells 0 to 2.
			Vector cells = (Vector) row;
			String op = (String) cells.get(2);
			if (INTRARE.equals(op) || IESIRE.equals(op))
				model.addRow(new Object[] { cells.get(0), cells.get(1), op });
		}
	}

	public int getRowCount() {
		return model.getRowCount();
	}
}
