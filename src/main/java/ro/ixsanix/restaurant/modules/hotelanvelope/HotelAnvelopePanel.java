/*
 * Shows the tyre storage fise in a list tab and edits one in a second tab. The list tab fills its
 * table from TyreDataService each time doStuff runs. "Fisa noua" puts the edit tab in ADD mode,
 * while "Deschide" or a double click hands the selected fisa to the edit tab's open method; either
 * way the edit tab is then brought to the front. The edit panel is given this panel when it is
 * built, and the list's rows can be reached through getFise.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Formatters;
import unnamed.AppInfo;
import unnamed.BasePanel;
import unnamed.FisaState;
import unnamed.ListTableModel;
import unnamed.PanelMode;
import unnamed.TyreDataService;

/** Tyre storage ("hotel de anvelope"): the list of fise and the fisa being edited, as two tabs. */
public class HotelAnvelopePanel extends BasePanel {
	static final String[] COLUMNS = { "Nr.", "Data", "Client", "Nr. auto", "Stare", "Termen" };

	/** The fise, newest first; a double click or "Deschide" opens one. */
	public final class FisePanel extends JPanel {
		/**
		 * Rows are Fisa objects; cell turns each one into the text of one of the six COLUMNS.
		 */
		final ListTableModel tm = new ListTableModel(COLUMNS, AppInfo.forColumnCount(COLUMNS.length), (row, c) -> cell((Fisa) row, c));
		final JTable table = new JTable(tm);

		FisePanel() {
			super(new BorderLayout());
			add(new JScrollPane(table), BorderLayout.CENTER);
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JButton add = new JButton("Fisa noua"), open = new JButton("Deschide");
			add.addActionListener(e -> newFisa());
			open.addActionListener(e -> openSelected());
			buttons.add(add);
			buttons.add(open);
			add(buttons, BorderLayout.SOUTH);
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Single clicks only select; a double click opens the row that is selected at
					// that moment.
					if (e.getClickCount() == 2)
						openSelected();
				}
			});
		}

		public void reload() {
			tm.setData(TyreDataService.getInstance().getFise());
		}

		void openSelected() {
			// getSelectedRow is -1 when nothing is selected; only a non-null row is opened.
			Fisa f = (Fisa) tm.getRow(table.getSelectedRow());
			if (f != null)
				openFisa(f);
		}
	}

	public JTabbedPane _tabbedPane;
	public FisePanel fisePanel;
	public EditFisaPanel editPanel;

	public HotelAnvelopePanel() {
		setLayout(new BorderLayout());
		_tabbedPane = new JTabbedPane();
		fisePanel = new FisePanel();
		editPanel = new EditFisaPanel(this);
		_tabbedPane.addTab("Fise", fisePanel);
		_tabbedPane.addTab("Fisa", editPanel);
		add(_tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public void doStuff() {
		fisePanel.reload();
	}

	/**
	 * Column 5 falls to default and gives the due date. Null dates and state values with no
	 * FisaState show as empty text rather than null, so a fisa with an unknown state shows "" in
	 * "Stare".
	 */
	private static Object cell(Fisa f, int column) {
		switch (column) {
		case 0:
			return String.valueOf(f.number);
		case 1:
			return f.date == null ? "" : Formatters.DATE_FORMAT_RO.format(f.date);
		case 2:
			return f.clientName;
		case 3:
			return f.plateNumber;
		case 4:
			FisaState s = FisaState.of(f.state);
			return s == null ? "" : s.label;
		default:
			return f.dueDate == null ? "" : Formatters.DATE_FORMAT_RO.format(f.dueDate);
		}
	}

	public void newFisa() {
		editPanel.setMode(PanelMode.ADD);
		_tabbedPane.setSelectedComponent(editPanel);
	}

	public void openFisa(Fisa f) {
		editPanel.open(f);
		_tabbedPane.setSelectedComponent(editPanel);
	}

	/**
	 * Returns the model's own vector, not a copy, so changing it changes the rows the list holds.
	 */
	public static Vector getFise(HotelAnvelopePanel panel) {
		return panel.fisePanel.tm.data;
	}
}
