/*
 * Drives the currency panel through its fields, table model and buttons on the event thread,
 * checking each result against ValuteDao. Rows are not rolled back here: cleanup deletes stocks,
 * then nomenclature articles, then currencies whose name starts with the unique prefix. Deletes
 * and bad input raise modal option panes, which clickAndAnswer finds and answers.
 */
package ro.ixsanix.utils.valute;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.Valute;
import unnamed.ValuteDao;

// Add, edit and delete a currency through the panel (under Xvfb); rows are removed afterwards.
class ValutePanelTest {
	/**
	 * The modulo keeps the name to "T5" plus at most nine digits. The LIKE prefix in cleanup and
	 * in row() still matches the edited name + "E" and the over-long name.
	 */
	private final String name = "T5" + (System.nanoTime() % 1_000_000_000L);
	private DbConnection conn;
	private ValutePanel panel;

	@BeforeEach
	void open() throws Exception {
		conn = PgTestDb.open();
		SwingUtilities.invokeAndWait(() -> panel = new ValutePanel());
	}

	@AfterEach
	void cleanup() throws Exception {
		try (Statement st = conn.createStatement()) {
			// Children are deleted before the rows they refer to: stocks, then articles, then
			// currencies.
			st.executeUpdate("delete from stocks where id_nomenclator in (select id from nomenclator where id_valuta in (select id from valute where nume like '" + name + "%'))");
			st.executeUpdate("delete from nomenclator where id_valuta in (select id from valute where nume like '" + name + "%')");
			st.executeUpdate("delete from valute where nume like '" + name + "%'");
		}
		conn.commit();
		conn.close();
	}

	// Runs a click that opens a modal option pane on the EDT and answers it with value.
	private static void clickAndAnswer(javax.swing.JButton button, int value) throws Exception {
		// The click is queued with invokeLater, so a modal pane does not block the test thread.
		// Polling runs every 50 ms up to 200 times, about 10 seconds, for a showing JDialog whose
		// first content component is a JOptionPane.
		SwingUtilities.invokeLater(button::doClick);
		JOptionPane pane = null;
		for (int i = 0; i < 200 && pane == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		}
		assertNotNull(pane, "no dialog shown");
		JOptionPane answered = pane;
		// setValue answers and closes the pane. The empty invokeAndWait then waits for the event
		// thread to get through what was queued before it.
		SwingUtilities.invokeAndWait(() -> answered.setValue(value));
		SwingUtilities.invokeAndWait(() -> { });
	}

	private Valute row() {
		Vector<?> data = ValutePanel.getTableModel(panel).data;
		// Matching by prefix finds the row even after its name is edited.
		return (Valute) data.stream().filter(v -> ((Valute) v).name.startsWith(name)).findFirst().orElse(null);
	}

	@Test
	void addEditAndDeleteFromThePanel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.textfieldDenumireValuta.setText(name);
			panel.checkboxValutaActiva.setSelected(true);
			panel.textfieldValutaCurs.setText("4.97");
			panel.addButton.doClick();
		});
		Valute added = row();
		assertNotNull(added);
		assertTrue(added.enabled);
		assertEquals(4.97, added.amount);
		// A successful add clears the name field.
		assertEquals("", panel.textfieldDenumireValuta.getText());
		assertEquals(added, ValuteDao.getInstance().findById(added.id));

		int index = ValutePanel.getTableModel(panel).data.indexOf(added);
		SwingUtilities.invokeAndWait(() -> {
			// Column 2 holds the rate and column 0 the name. The "abc" rate is ignored, so 5.01
			// stays.
			ValutePanel.getTableModel(panel).setValueAt("5.01", index, 2);
			ValutePanel.getTableModel(panel).setValueAt(name + "E", index, 0);
			// not a number: ignored
			ValutePanel.getTableModel(panel).setValueAt("abc", index, 2);
		});
		Valute edited = ValuteDao.getInstance().findById(added.id);
		assertEquals(5.01, edited.amount);
		assertEquals(name + "E", edited.name);

		// the currency of a stock comes from its nomenclature article
		int stock;
		try (Statement st = conn.createStatement()) {
			// The stock gets its article's id from nextId right after the article insert.
			// findByStockId must resolve the currency through that article.
			st.executeUpdate("insert into nomenclator(id_valuta) values (" + added.id + ")");
			st.executeUpdate("insert into stocks(sell_price, id_nomenclator) values (1, " + conn.nextId() + ")");
			stock = conn.nextId();
		}
		conn.commit();
		assertEquals(added.id, ValuteDao.getInstance().findByStockId(stock).id);

		// A row must be selected before delete; the pane is answered YES_OPTION.
		SwingUtilities.invokeAndWait(() -> ValutePanel.getTable(panel).setRowSelectionInterval(index, index));
		clickAndAnswer(panel.deleteButton, JOptionPane.YES_OPTION);
		assertNull(ValuteDao.getInstance().findById(added.id));
		assertNull(row());
	}

	@Test
	void badInputAddsNothingAndUnknownIdsGiveNull() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.textfieldDenumireValuta.setText(name);
			// "patru" is not a number, so the add shows a pane, stores nothing and keeps the typed
			// name.
			panel.textfieldValutaCurs.setText("patru");
		});
		clickAndAnswer(panel.addButton, JOptionPane.OK_OPTION);
		assertNull(row());
		assertEquals(name, panel.textfieldDenumireValuta.getText());
		// a name longer than the column: the insert fails, the user is told and keeps the input
		SwingUtilities.invokeAndWait(() -> {
			// Appending 50 characters makes the name too long for its column, so the insert fails.
			panel.textfieldDenumireValuta.setText(name + "x".repeat(50));
			panel.textfieldValutaCurs.setText("4");
		});
		clickAndAnswer(panel.addButton, JOptionPane.OK_OPTION);
		assertEquals("4", panel.textfieldValutaCurs.getText());
		assertNull(ValuteDao.getInstance().findById(-1));
		assertNull(ValuteDao.getInstance().findByStockId(-5));
	}
}
