package ro.ixsanix.utils.gui.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.BasePanel;
import unnamed.MainWindow;
import unnamed.TableMouseListener;
import unnamed.ListTableModel;
import unnamed.TableDecorator;
import unnamed.ListPanelAction;

public abstract class AbstractListPanel extends BasePanel {
    public ListPanelAction action  = null;
    public ListTableModel tm = null;
    public JTable table = null;
    protected JScrollPane scrollPane = null;
    protected JPanel bottomPanel = null;

    /**
     * Crea model'ul de tabel
     */
    public abstract ListTableModel createTableModel();

    /**
     * Crea panel'ul de jos.
     * @return panel'ul de jos
     */
    public abstract JPanel createBottomPanel();

    /**
     * Builds the table with automatic column resizing left on.
     */
    protected final void initialize() {
		buildTable(false);
    }
    /**
     * Creeeaza tabel'ul.
     */
	protected final void buildTable(boolean mozaic) {
		// set model
		tm = createTableModel();
		table = new JTable(tm);
		if (mozaic) {
			// no automatic column resizing
			table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		}
		// selection mode
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// table cell goes to non edit mode when focus is lost
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.addMouseListener(new TableMouseListener(this));
		// build panel layout -----------------------------------------------------------------
		this.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.insets = new Insets(2,0,2,0);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weighty = 1.0;
		// add table
		if (this.isScrollable()) {
			scrollPane = new JScrollPane(table);
			this.add(scrollPane, gc);
		} else {
			this.add(table, gc);
		}
		gc.weighty = 0d;
		// add bottom panel with buttons
		bottomPanel = createBottomPanel();
		if (bottomPanel != null) {
			// The bottom panel goes in the row below the table only when one is created; a null
			// panel leaves the table alone in the layout.
			gc.gridy += 1;
			this.add(bottomPanel, gc);
		}
    	// Rows are loaded only after the layout is complete, so loadRows runs once on every build.
    	tm.setData(loadRows());
    	configureTable();
	}

	private void configureTable() {
		TableDecorator tableDeco = createTableExtension();
		if (tableDeco != null) {
			MainWindow.applyDecorator(table, tableDeco);
		}
	}

	public void refresh() {
		// The panel is hidden while the model is refilled and shown again afterwards.
		this.setVisible(false);
        Vector rows = loadRows();
        tm.setData(rows);
		this.setVisible(true);
	}

	protected TableDecorator createTableExtension() {
		return null;
	}

	/**
	 * Loads the rows shown in the table.
	 */
    public abstract Vector loadRows();

    /**
     * Whether the table is placed inside a scroll pane.
     */
    public boolean isScrollable() {
        return true;
    }
}
