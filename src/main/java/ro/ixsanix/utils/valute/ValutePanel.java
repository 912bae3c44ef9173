/*
 * Builds the currencies tab, with a JTable over a RowModel that hands each cell to a
 * ValuteTableModel, above a form with add and delete buttons. Each button is handled by a listener
 * that is given this panel. refresh replaces the model's rows with every currency from ValuteDao,
 * and the constructor calls it once so the table is filled from the start.
 */
package ro.ixsanix.utils.valute;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import unnamed.AddValuteListener;
import unnamed.DeleteValuteListener;
import unnamed.ListTableModel;
import unnamed.RowDataSource;
import unnamed.ValuteDao;
import unnamed.ValuteTableModel;

/** Currencies tab: the table (name and rate edited in place) and a form to add or delete. */
public final class ValutePanel extends JPanel {
	/**
	 * RowModel keeps the rows; ValuteTableModel decides how each cell is read, written and whether
	 * it is editable.
	 */
	private final RowModel tm = new RowModel(new ValuteTableModel());
	private final JTable table = new JTable(tm);
	final JTextField textfieldDenumireValuta = new JTextField(12);
	final JCheckBox checkboxValutaActiva = new JCheckBox("Activa");
	final JTextField textfieldValutaCurs = new JTextField(8);
	final JButton addButton = new JButton("Adauga");
	final JButton deleteButton = new JButton("Sterge selectate");

	public ValutePanel() {
		super(new BorderLayout());
		// Makes the table commit a cell edit when it loses focus, for example when the user clicks
		// a button, so the typed value is stored rather than left in the editor.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel form = new JPanel(new FlowLayout(FlowLayout.LEFT));
		form.add(new JLabel("Denumire"));
		form.add(textfieldDenumireValuta);
		form.add(checkboxValutaActiva);
		form.add(new JLabel("Curs"));
		form.add(textfieldValutaCurs);
		addButton.addActionListener(new AddValuteListener(this, textfieldDenumireValuta, checkboxValutaActiva, textfieldValutaCurs));
		deleteButton.addActionListener(new DeleteValuteListener(this));
		form.add(addButton);
		form.add(deleteButton);
		add(form, BorderLayout.SOUTH);
		// Loads the rows once at construction so the table is not empty when first shown.
		refresh();
	}

	/** Reloads the table from the database. */
	public void refresh() {
		tm.setData(ValuteDao.getInstance().getAll());
	}

	/**
	 * Static accessors taking the panel, so callers reach the table and model without instance
	 * getters.
	 */
	public static JTable getTable(ValutePanel panel) {
		return panel.table;
	}

	public static ListTableModel getTableModel(ValutePanel panel) {
		return panel.tm;
	}

	// A ListTableModel whose cells come from a RowDataSource by row index. The rate column is
	// edited as text, as ValuteTableModel parses it.
	private static final class RowModel extends ListTableModel {
		private final RowDataSource source;

		RowModel(RowDataSource source) {
			// Boolean.class makes the JTable draw and edit the Activa column as a check box.
			super(new String[] { "Valuta", "Activa", "Curs" }, new Class[] { String.class, Boolean.class, Object.class }, null);
			this.source = source;
		}

		@Override
		public Object getValueAt(int row, int column) {
			// data is the row list kept by ListTableModel; the source picks row row from it and
			// column column of that row.
			return source.getValue(row, column, data);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return source.isCellEditable(row, column);
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			source.setValue(value, row, column, data);
			// Notifies the table after the write so the edited cell is repainted with the value
			// the source stored.
			fireTableCellUpdated(row, column);
		}
	}
}
