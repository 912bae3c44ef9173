/*
 * Builds a report screen around a period, a result table and action buttons, leaving the filters,
 * model, query and output to subclasses. The constructor calls createFilterPanel,
 * createButtonPanel and createTableModel, so they run before any subclass field initializer.
 * refreshTable parses the period, hands it to buildCriteria, passes the result to queryData and
 * loads the rows into tm. The model is set to the same vector as data, which subclasses print and
 * export from.
 */
package ro.ixsanix.utils.reports;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Formatters;
import unnamed.BasePanel;
import unnamed.Dialogs;
import unnamed.DialogTypes;
import unnamed.ListTableModel;

/**
 * A report tab: period and the subclass's filters on top, the rows read by queryData in a table,
 * and show / preview / print / Excel export buttons (export writes the rows shown).
 */
public abstract class AbstractReportPanel extends BasePanel {
	public Vector data = new Vector();
	public ListTableModel tm;
	public final JTable table;
	public final JTextField startField = new JTextField(14), endField = new JTextField(14);
	// criteria of the last query
	public Hashtable criteria;

	protected AbstractReportPanel() {
		setLayout(new BorderLayout());
		// The default period is today, from 00:00:00 to 23:59:59.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		startField.setText(Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(c.getTime()));
		// One day forward, then one second back: 00:00:00 on the 5th becomes 23:59:59 on the 5th,
		// also at the end of a month.
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.SECOND, -1);
		endField.setText(Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(c.getTime()));
		JPanel top = new JPanel(new BorderLayout());
		JPanel period = new JPanel(new FlowLayout(FlowLayout.LEFT));
		period.add(new JLabel("De la"));
		period.add(startField);
		period.add(new JLabel("Pana la"));
		period.add(endField);
		top.add(period, BorderLayout.NORTH);
		// A null filter panel adds no filter row.
		JPanel filters = createFilterPanel();
		if (filters != null)
			top.add(filters, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("Afiseaza", this::refreshTable));
		buttons.add(button("Previzualizare", this::showReport));
		buttons.add(button("Tipareste", this::generateReport));
		buttons.add(button("Export Excel", this::chooseExportFile));
		JPanel extra = createButtonPanel();
		if (extra != null)
			buttons.add(extra);
		top.add(buttons, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		// The subclass model is made here, so table exists only after createTableModel returns.
		tm = createTableModel();
		table = new JTable(tm);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private static JButton button(String text, Runnable action) {
		JButton b = new JButton(text);
		b.addActionListener(e -> action.run());
		return b;
	}

	/** Reads the rows of the period and filters shown; an empty or bad date is refused. */
	public void refreshTable() {
		Date from, to;
		try {
			// Both fields must parse; on error the dialog shows and data, tm and criteria keep
			// their previous values.
			from = Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.parse(startField.getText().trim());
			to = Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.parse(endField.getText().trim());
		} catch (ParseException e) {
			Dialogs.showErrorDialog(this, "Data invalida (zz.ll.aaaa hh:mm:ss)", DialogTypes.nuPotContinua);
			return;
		}
		criteria = buildCriteria(from, to);
		Vector rows = queryData(criteria);
		// A null result becomes an empty vector, so data is never null after a refresh.
		data = rows == null ? new Vector() : rows;
		tm.setData(data);
	}

	private void chooseExportFile() {
		JFileChooser chooser = new JFileChooser();
		// Suggests the report name plus .xls, for example Transferuri.xls; cancelling exports
		// nothing.
		chooser.setSelectedFile(new File(getName() + ".xls"));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			exportToFile(chooser.getSelectedFile());
	}

	public abstract Hashtable buildCriteria(Date start, Date end);

	public abstract JPanel createFilterPanel();

	public abstract ListTableModel createTableModel();

	public abstract JPanel createButtonPanel();

	public abstract Vector queryData(Hashtable criteria);

	// prints the rows shown (A4 report file)
	public abstract void generateReport();

	public abstract void showReport();

	public abstract void reset();

	public abstract Comparator getColumnComparator(int column);

	public abstract void exportToFile(File file);
}
