/*
 * Lists the stock transfers of the chosen period with their incoming and outgoing totals, and
 * previews, prints or exports them to Excel. The base panel drives the flow: buildCriteria turns
 * the period into query dates and keeps their text for the printed header, queryData asks
 * TransferService for the rows, and refreshTable then adds up the values. A row mouse listener
 * gets the report, which exposes its table, rows, rights and override flags through static
 * getters. Rights come from AppConfig settings, overrides from the public fields, and editing asks
 * for a new date unless the owner sets another action.
 */
package ro.ixsanix.stocks.gui;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import jxl.write.WriteException;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.CriteriaKeys;
import unnamed.DialogTypes;
import unnamed.Dialogs;
import unnamed.ExcelExporter;
import unnamed.ListTableModel;
import unnamed.PrintManager;
import unnamed.RowDataSource;
import unnamed.Transfer;
import unnamed.TransferReportExporter;
import unnamed.TransferRowMouseListener;
import unnamed.TransferService;
import unnamed.TransferTableAdapter;
import unnamed.TransferTableModel;

/**
 * Stock transfers of a period with their in/out totals; a right click on a row offers send to
 * invoicing, edit, receive and delete, each allowed by its right (setting) or its override.
 */
public class TransferReport extends AbstractReportPanel {
	/**
	 * Seven headers; the last one is the user column.
	 */
	public static final String[] columnNames = { "Nr.", "Sursa", "Destinatie", "Data", "Valoare intrare", "Valoare iesire",
			DialogTypes.utilizator };

	/** Opens a transfer for editing; the owner of the report may put its own editor here. */
	public interface EditAction {
		void edit(Transfer transfer);
	}

	/**
	 * Runs editDate unless the owner puts another editor here.
	 */
	public EditAction action = this::editDate;
	// set by the owner for a user allowed everything
	public boolean deleteOverride, editOverride, receiveOverride, invoiceOverride;
	/**
	 * These fields have no initializer, so the labels createButtonPanel makes while the base
	 * constructor runs are kept; an initializer here, even = null, would run afterwards and clear
	 * them.
	 */
	private JLabel incomingTotal, outgoingTotal;
	/**
	 * printCriteria and adapter are set only after the base constructor returns, so nothing called
	 * from it may use them; buildCriteria first runs later, from refreshTable.
	 */
	private final Hashtable printCriteria = new Hashtable();
	private final TransferTableAdapter adapter = new TransferTableAdapter(this);

	public TransferReport() {
		table.addMouseListener(new TransferRowMouseListener(this, this));
	}

	@Override
	public String getName() {
		return "Transferuri";
	}

	@Override
	public void doStuff() {
		refreshTable();
	}

	/**
	 * The query gets Date objects, while printCriteria gets the same bounds as readable text for
	 * the export header, replaced on every query.
	 */
	@Override
	public Hashtable buildCriteria(Date start, Date end) {
		Hashtable result = new Hashtable();
		result.put(CriteriaKeys.START_DATE, start);
		result.put(CriteriaKeys.END_DATE, end);
		printCriteria.put(CriteriaKeys.START_DATE, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(start));
		printCriteria.put(CriteriaKeys.END_DATE, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(end));
		return result;
	}

	@Override
	public JPanel createFilterPanel() {
		return null;
	}

	@Override
	public ListTableModel createTableModel() {
		return new RowModel(new TransferTableModel());
	}

	@Override
	public JPanel createButtonPanel() {
		JPanel totals = new JPanel();
		incomingTotal = new JLabel("0");
		outgoingTotal = new JLabel("0");
		totals.add(new JLabel(DialogTypes.total + " intrare:"));
		totals.add(incomingTotal);
		totals.add(new JLabel("iesire:"));
		totals.add(outgoingTotal);
		return totals;
	}

	@Override
	public Vector queryData(Hashtable criteria) {
		// Reads back the two Dates that buildCriteria stored.
		return TransferService.getInstance().query((Date) criteria.get(CriteriaKeys.START_DATE),
				(Date) criteria.get(CriteriaKeys.END_DATE));
	}

	/**
	 * On a bad date the base method returns without new rows, and the totals are summed again over
	 * the rows already held. Example: transfers with incoming 100 and 50.5 give an incoming total
	 * of 150.5.
	 */
	@Override
	public void refreshTable() {
		super.refreshTable();
		double in = 0, out = 0;
		for (Object o : data) {
			in += ((Transfer) o).incoming;
			out += ((Transfer) o).outgoing;
		}
		incomingTotal.setText(AppInfo.formatNumber(in));
		outgoingTotal.setText(AppInfo.formatNumber(out));
	}

	@Override
	public void generateReport() {
		// Builds a report file from the rows shown through the adapter, then opens it.
		PrintManager.getInstance().openFile(PrintManager.getInstance().buildReportFile(data, adapter));
	}

	@Override
	public void showReport() {
		PrintManager.getInstance().showPreview(this, adapter, data);
	}

	@Override
	public void reset() {
	}

	@Override
	public Comparator getColumnComparator(int column) {
		return null;
	}

	@Override
	public void exportToFile(File file) {
		try {
			// Write errors are only logged; the user sees no message.
			ExcelExporter.export(file, data, new TransferReportExporter(this), printCriteria);
		} catch (WriteException | IOException e) {
			Logger.logException(this, e);
		}
	}

	// default editor: asks for the transfer's new date
	private void editDate(Transfer transfer) {
		// The field starts with the transfer's current date; Cancel gives null and leaves the
		// transfer unchanged.
		Object text = JOptionPane.showInputDialog(this, "Data transferului", DialogTypes.modifica, JOptionPane.QUESTION_MESSAGE,
				null, null, Formatters.DATE_AND_TIME_FORMAT.format(transfer.date));
		if (text == null)
			return;
		try {
			TransferService.getInstance().updateDate(transfer.id, Formatters.DATE_AND_TIME_FORMAT.parse(text.toString().trim()));
		} catch (ParseException | java.sql.SQLException e) {
			// A date that does not parse and a database error both show this message and skip the
			// refresh.
			Dialogs.showErrorDialog(this, "Data invalida: " + text, DialogTypes.nuPotContinua);
			return;
		}
		// Reloads the period so the new date shows in the table.
		refreshTable();
	}

	private static boolean right(String operation) {
		// The key is the prefix plus the operation, so delete reads "drept.transfer.sterge".
		return AppConfig.getInstance().getBoolean("drept.transfer." + operation);
	}

	public static void loadData(TransferReport report) {
		report.refreshTable();
	}

	public static Vector getTransfers(TransferReport report) {
		return report.data;
	}

	public static JTable getTable(TransferReport report) {
		return report.table;
	}

	public static JLabel getIncomingTotalLabel(TransferReport report) {
		return report.incomingTotal;
	}

	public static JLabel getOutgoingTotalLabel(TransferReport report) {
		return report.outgoingTotal;
	}

	// the criteria printed under the title
	public static Hashtable getTotals(TransferReport report) {
		// Holds the formatted period of the last query; it is empty before the first one.
		return report.printCriteria;
	}

	public static TransferService getTransferService(TransferReport report) {
		return TransferService.getInstance();
	}

	public static boolean hasDeleteRight(TransferReport report) {
		return right("sterge");
	}

	public static boolean hasDeleteOverride(TransferReport report) {
		return report.deleteOverride;
	}

	public static boolean hasEditRight(TransferReport report) {
		return right("modifica");
	}

	public static boolean hasEditOverride(TransferReport report) {
		return report.editOverride;
	}

	public static boolean hasReceiveRight(TransferReport report) {
		return right("receptie");
	}

	public static boolean hasReceiveOverride(TransferReport report) {
		return report.receiveOverride;
	}

	public static boolean hasInvoiceRight(TransferReport report) {
		return right("facturare");
	}

	public static boolean hasInvoiceOverride(TransferReport report) {
		return report.invoiceOverride;
	}

	// a ListTableModel whose cells come from a RowDataSource by row index
	private static final class RowModel extends ListTableModel {
		private final RowDataSource source;

		RowModel(RowDataSource source) {
			// No cell function is passed; getValueAt below answers every cell.
			super(columnNames, AppInfo.forColumnCount(columnNames.length), null);
			this.source = source;
		}

		@Override
		public Object getValueAt(int row, int column) {
			// data is this model's own row vector, handed to source together with the row index.
			return source.getValue(row, column, data);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Whether a cell can be edited is also decided by source.
			return source.isCellEditable(row, column);
		}
	}
}
