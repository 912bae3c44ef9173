/*
 * Opens TransferReport in a real JFrame over one transfer inserted for the test and checks its
 * listed values, the Excel export and the row popup actions. Setup inserts two stores, a transfer
 * between them with two items and a document for it, and commits them so the report's own queries
 * see them. Cleanup disposes the frame and deletes those rows plus any invoice issued for the
 * transfer. Row actions start with a synthetic right-button press on the table; the popup item is
 * then found by its text and clicked with invokeLater, because several actions open modal dialogs
 * that the test thread answers through SwingDriver.
 */
package ro.ixsanix.stocks.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jxl.Workbook;
import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.SwingDriver;
import unnamed.Transfer;

class TransferReportTest {
	private int transferId, documentId, source, destination;
	/**
	 * The tag in the store names keeps these rows apart from others in the same tables.
	 */
	private final String tag = "tr-" + System.nanoTime();
	private JFrame frame;

	@BeforeEach
	void rows() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			source = PgTestDb.insertId(st, "insert into magazii (nume) values ('Bar " + tag + "')");
			destination = PgTestDb.insertId(st, "insert into magazii (nume) values ('Bucatarie " + tag + "')");
			transferId = PgTestDb.insertId(st, "insert into transfers (id_magazie_sursa, id_magazie_destinatie, date) values (" + source + ", "
					+ destination + ", '2032-05-06 09:30')");
			// Items worth 2 × 10 + 1 × 5.5 = 25.5 in and 2 × 15 + 1 × 8 = 38 out, the values
			// checked in the first test.
			st.executeUpdate("insert into transfer_items (id_transfer, quantity, pret_intrare, pret_iesire) values (" + transferId
					+ ", 2, 10, 15), (" + transferId + ", 1, 5.5, 8)");
			documentId = PgTestDb.insertId(st, "insert into documente (time_document, nume, id_transfer, status) values ('2032-05-06 09:30', 'Transfer', "
					+ transferId + ", 1)");
			c.commit();
		}
	}

	@AfterEach
	void clean() throws Exception {
		// The frame is disposed on the event thread before its rows are deleted.
		if (frame != null)
			SwingUtilities.invokeAndWait(frame::dispose);
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from transfer_items where id_transfer = " + transferId);
			st.executeUpdate("delete from transfers where id = " + transferId);
			// Removes the invoice the second test creates for this transfer.
			st.executeUpdate("delete from facturi_emise where id_transfer = " + transferId);
			st.executeUpdate("delete from documente where id = " + documentId);
			st.executeUpdate("delete from magazii where id in (" + source + ", " + destination + ")");
			c.commit();
		}
	}

	/**
	 * Builds the report, sets the start and end of the transfer's day, refreshes and shows it, all
	 * on the event thread; the array carries the report out of the lambda.
	 */
	private TransferReport show() throws Exception {
		TransferReport[] r = new TransferReport[1];
		SwingUtilities.invokeAndWait(() -> {
			r[0] = new TransferReport();
			r[0].doStuff();
			r[0].startField.setText("06.05.2032 00:00:00");
			r[0].endField.setText("06.05.2032 23:59:59");
			r[0].refreshTable();
			frame = new JFrame();
			frame.add(r[0]);
			frame.setSize(900, 500);
			frame.setVisible(true);
		});
		return r[0];
	}

	/**
	 * Index of the transfer in report.data, or -1 when it is not listed; the delete check polls
	 * this.
	 */
	private static int rowOf(TransferReport report, int id) {
		for (int i = 0; i < report.data.size(); i++)
			if (((Transfer) report.data.get(i)).id == id)
				return i;
		return -1;
	}

	// right click on the row, then the menu item with this text (clicked later, it may open a modal dialog)
	private static void menu(TransferReport report, int row, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			var table = TransferReport.getTable(report);
			// Aims 3 pixels inside the first cell of the row.
			Point p = table.getCellRect(row, 0, true).getLocation();
			p.translate(3, 3);
			// A right-button press with the popup-trigger flag set, sent straight to the table.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					p.x, p.y, 1, true, MouseEvent.BUTTON3));
		});
		JMenuItem[] found = new JMenuItem[1];
		// The popup is looked up in a separate invokeAndWait, after the press has been handled.
		SwingUtilities.invokeAndWait(() -> {
			for (MenuElement m : JPopupMenuFinder.showing().getSubElements())
				if (item.equals(((JMenuItem) m).getText()))
					found[0] = (JMenuItem) m;
		});
		assertNotNull(found[0], item);
		// invokeLater, since the item may open a modal dialog that would block invokeAndWait.
		SwingUtilities.invokeLater(found[0]::doClick);
	}

	/**
	 * Scans the layered panes of all showing windows for a showing popup menu and fails the test
	 * when there is none.
	 */
	static final class JPopupMenuFinder {
		static JPopupMenu showing() {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				JPopupMenu m = w.isShowing() && w instanceof javax.swing.RootPaneContainer
						? SwingDriver.find(((javax.swing.RootPaneContainer) w).getLayeredPane(), JPopupMenu.class, JPopupMenu::isShowing)
						: null;
				if (m != null)
					return m;
			}
			throw new AssertionError("no menu");
		}
	}

	/**
	 * Parses the first value of a query, here always a count(*), as an int.
	 */
	private static int count(String sql) throws Exception {
		return Integer.parseInt(PgTestDb.value(sql));
	}

	@Test
	void showsTheTransferWithItsValuesAndExportsTheRowsShown() throws Exception {
		TransferReport report = show();
		// The day may list other transfers, so the row is found by id.
		int row = rowOf(report, transferId);
		assertTrue(row >= 0);
		Transfer t = (Transfer) report.data.get(row);
		assertEquals("Bar " + tag, t.source);
		assertEquals(25.5, t.incoming, 1e-9);
		assertEquals(38, t.outgoing, 1e-9);
		assertEquals(documentId, t.documentId);
		// Column 2 shows the destination store and column 3 the date without seconds.
		assertEquals("Bucatarie " + tag, report.tm.getValueAt(row, 2));
		assertEquals("2032-05-06 09:30", report.tm.getValueAt(row, 3));

		// The export is read back with jxl; some row must hold the id, the source store and 38 in
		// columns 0, 1 and 5.
		File xls = File.createTempFile("transfers", ".xls");
		report.exportToFile(xls);
		Workbook wb = Workbook.getWorkbook(xls);
		boolean found = false;
		for (int r = 0; r < wb.getSheet(0).getRows(); r++)
			found |= wb.getSheet(0).getCell(0, r).getContents().equals(String.valueOf(transferId))
					&& wb.getSheet(0).getCell(1, r).getContents().equals("Bar " + tag)
					&& wb.getSheet(0).getCell(5, r).getContents().equals("38");
		wb.close();
		xls.delete();
		assertTrue(found);
	}

	@Test
	void rowActionsSendToInvoiceAndDeleteWithTheirRightAndRefuseWithout() throws Exception {
		TransferReport report = show();
		// The overrides grant the invoice and delete rights, while the edit action stays refused.
		report.invoiceOverride = true;
		report.deleteOverride = true;

		menu(report, rowOf(report, transferId), "Trimite la facturare");
		// Answering No in the invoice type dialog cancels, so the document gets no invoice.
		SwingDriver.click(SwingDriver.waitDialog(d -> "Tipul facturii".equals(d.getTitle())), UIManager.getString("OptionPane.noButtonText"));
		// An empty invokeAndWait lets pending event-thread work finish before the database is
		// checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, count("select count(*) from documente where id_factura_emisa is not null and id = " + documentId)); // declined

		menu(report, rowOf(report, transferId), "Trimite la facturare");
		JDialog kind = SwingDriver.waitDialog(d -> "Tipul facturii".equals(d.getTitle()));
		// The first button of the dialog picks the invoice kind, here one stored with retur = 1;
		// the loop waits up to about five seconds (100 × 50 ms) for the invoice.
		SwingUtilities.invokeAndWait(() -> SwingDriver.find(kind, JButton.class, b -> true).doClick());
		for (int i = 0; i < 100 && count("select count(*) from documente where id_factura_emisa is not null and id = " + documentId) == 0; i++)
			Thread.sleep(50);
		assertEquals(1, count("select count(*) from facturi_emise f join documente d on d.id_factura_emisa = f.id where f.retur = 1 and d.id = "
				+ documentId));

		menu(report, rowOf(report, transferId), "Modifica");
		// Without the edit right the action only shows this message.
		JDialog refused = SwingDriver.waitDialog(d -> SwingDriver.find(d, JOptionPane.class, p -> true) != null);
		assertEquals("Drepturi insuficiente pentru modificare", SwingDriver.find(refused, JOptionPane.class, p -> true).getMessage());
		SwingDriver.click(refused, "OK");

		menu(report, rowOf(report, transferId), "Sterge transfer");
		JDialog confirm = SwingDriver.waitDialog(d -> "Confirmare".equals(d.getTitle()));
		// The first button accepts, and the deletion removes the row from the report and the
		// transfer, its items and its document from the database.
		SwingUtilities.invokeAndWait(() -> SwingDriver.find(confirm, JButton.class, b -> true).doClick());
		for (int i = 0; i < 100 && rowOf(report, transferId) >= 0; i++)
			Thread.sleep(50);
		assertEquals(-1, rowOf(report, transferId));
		assertEquals(0, count("select count(*) from transfers where id = " + transferId));
		assertEquals(0, count("select count(*) from transfer_items where id_transfer = " + transferId));
		assertEquals(0, count("select count(*) from documente where id = " + documentId));
	}
}
