/*
 * Builds a Swing report panel that lists user actions, filtered by a date range, an operator and
 * an operation type. createFilterPanel creates the two combo boxes, and doStuff then fills them
 * and creates the report interface, so doStuff must run after the panel exists. buildCriteria
 * turns the current selection into the query table used for queryData. It also keeps a
 * human-readable copy in printCriteria, which exportToFile passes to the Excel export and
 * getPrintCriteria exposes to other classes. Printing and preview go through PrintManager with the
 * loaded data.
 */
package ro.ixsanix.users.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.CriteriaKeys;
import unnamed.Dialogs;
import unnamed.DialogTypes;
import unnamed.ExcelExporter;
import unnamed.UserLogSheet;
import unnamed.Operator;
import unnamed.OperatorService;
import unnamed.PrintManager;
import unnamed.ListTableModel;
import unnamed.ReportInterface;
import unnamed.UserDeleteListener;
import unnamed.UserLogInterface;
import unnamed.UserLogRowFactory;

public class UserLogReport extends AbstractReportPanel {

	public static final String[] columnNames = { DialogTypes.utilizator, DialogTypes.data, DialogTypes.operatie };

	private ReportInterface reportInterface;

	/**
	 * This table is kept across calls, so buildCriteria removes the operator and operation-type
	 * keys when they are not selected; otherwise a filter from a previous run would still appear
	 * in the export.
	 */
	private Hashtable printCriteria = new Hashtable();

	protected JComboBox waiters;

	protected JComboBox tipOperatie;

	public UserLogReport() {

	}

	@Override
	public final Hashtable buildCriteria(Date d, Date e) {
		Hashtable result = new Hashtable();
		result.put(CriteriaKeys.START_DATE, d);
		result.put(CriteriaKeys.END_DATE, e);
		printCriteria.put(CriteriaKeys.START_DATE, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(d));
		printCriteria.put(CriteriaKeys.END_DATE, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(e));
		// Only an Operator instance counts as a filter; any other item in the combo leaves the
		// operator out of both tables.
		Object curentWaiter = waiters.getSelectedItem();
		if (curentWaiter instanceof Operator) {
			result.put(CriteriaKeys.OPERATOR, curentWaiter);
			printCriteria.put(CriteriaKeys.OPERATOR, curentWaiter);
		} else {
			printCriteria.remove(CriteriaKeys.OPERATOR);
		}
		// The first entry added by fillOperationTypes is "All". The type is added only when this
		// helper returns true, and the selected text, trailing space included, goes into both
		// tables.
		if (LoggerFactory$1.anythingButAllSelected(tipOperatie)) {
			String selected = (String)tipOperatie.getSelectedItem();
			result.put(CriteriaKeys.OPERATION_TYPE, selected);
			printCriteria.put(CriteriaKeys.OPERATION_TYPE, selected);
		} else {
			printCriteria.remove(CriteriaKeys.OPERATION_TYPE);
		}
		return result;
	}

	@Override
	public final JPanel createFilterPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(2, 2, 2, 2);
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridy = 0;
		gc.gridx = 0;
		gc.weightx = 0;
		panel.add(new JLabel(DialogTypes.operator), gc);
		gc.gridx++;
		gc.weightx = 1;
		waiters = new JComboBox();
		panel.add(waiters, gc);

		gc.gridy++;
		gc.gridx = 0;
		gc.weightx = 0;
		panel.add(new JLabel(DialogTypes.tipOperatie), gc);
		gc.gridx++;
		gc.weightx = 1;
		tipOperatie = new JComboBox();
		panel.add(tipOperatie, gc);
		return panel;
	}

	@Override
	public final ListTableModel createTableModel() {
		// The count of three passed to AppInfo.forColumnCount matches the three entries of
		// columnNames; tm is the inherited model field, set here as well as returned.
		tm = new ListTableModel(columnNames, AppInfo.forColumnCount(3), new UserLogRowFactory());
		return tm;
	}

	@Override
	public final JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints bgc = new GridBagConstraints();
		bgc.insets = new Insets(2, 2, 2, 2);
		bgc.gridheight = 1;
		bgc.gridwidth = 1;
		bgc.weightx = 1;
		bgc.weighty = 1;
		bgc.anchor = GridBagConstraints.CENTER;
		bgc.fill = GridBagConstraints.HORIZONTAL;
		bgc.gridy = 0;
		bgc.gridx = 0;

		// The delete button is added only when this configuration flag is true; otherwise an empty
		// panel is returned.
		if (AppConfig.getInstance().getBoolean("showStergereButtons")) {
			JButton sterge = new JButton(DialogTypes.sterge);
			sterge.addActionListener(new UserDeleteListener(this, this));
			sterge.setMargin(new Insets(1, 1, 1, 1));
			buttonPanel.add(sterge, bgc);
		}
		return buttonPanel;
	}

	@Override
	public String getName() {
		return DialogTypes.actiuniUtilizatori;
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return (OperatorService.getInstance().query(criteria));
	}

	@Override
	public final void generateReport() {
		// Uses reportInterface, which is set only in doStuff; the file built from the current data
		// is then opened.
		String filename = PrintManager.getInstance().buildReportFile(data, reportInterface);
		PrintManager.getInstance().openFile(filename);
	}

	@Override
	public final void showReport() {
		PrintManager.getInstance().showPreview(this, reportInterface, data);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final Comparator getColumnComparator(int column) {
		return null;
	}

	@Override
	public final void exportToFile(File file) {
		try {
			// Both failure types are logged and shown in an error dialog, and the method then
			// returns without rethrowing, so the caller is not told that the export failed.
			ExcelExporter.export(file, data, new UserLogSheet(this),
					printCriteria);
		} catch (WriteException e1) {
			Logger.logException(this, e1);
			Dialogs.showErrorDialog(this, e1.getMessage(), DialogTypes.nuPotContinua);
		} catch (IOException e1) {
			Logger.logException(this, e1);
			Dialogs.showErrorDialog(this, e1.getMessage(), DialogTypes.nuPotContinua);
		}
	}

	@Override
	public void doStuff() {
		// Needs createFilterPanel to have run first, since the next two steps fill waiters and
		// tipOperatie.
		reportInterface = new UserLogInterface(this);
		LoggerFactory$1.replaceItemsForCombo(waiters, OperatorService.getInstance().getOperators(), true);
		fillOperationTypes();
	}

	/**
	 * Items are appended rather than replaced, so a second call adds the whole list again after
	 * the first.
	 */
	protected void fillOperationTypes() {
		tipOperatie.addItem("All");
		tipOperatie.addItem("Incasat ");
		tipOperatie.addItem("Bon marcaj ");
		tipOperatie.addItem("Nota ");
		tipOperatie.addItem("Intermediara ");
		tipOperatie.addItem("Proforma ");
		tipOperatie.addItem("Retiparire nota ");
		tipOperatie.addItem("Retur ");
		tipOperatie.addItem("Seara ");
		tipOperatie.addItem("X ");
		tipOperatie.addItem("Sters nota ");
		tipOperatie.addItem("Transfer ");
		tipOperatie.addItem("Sters rezervare ");
		tipOperatie.addItem("Sters sosire ");
		tipOperatie.addItem("Sters cazare ");
		tipOperatie.addItem("Tiparire factura ");
		tipOperatie.addItem("Modificare factura ");
		tipOperatie.addItem("Factura temporara ");
		tipOperatie.addItem("Anulare factura ");
	}

	// gives the report's listeners access to the criteria shown on print/export
	public static Hashtable getPrintCriteria(UserLogReport report) {
		return report.printCriteria;
	}
}
