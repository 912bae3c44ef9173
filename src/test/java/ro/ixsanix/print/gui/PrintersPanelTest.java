/*
 * Drives PrintersPanel end to end against the test database and a printer device that listens on a
 * local address. Both tests point the printer mapping setting at that device, build the panel on
 * the Swing event thread, and check three things: what discovery writes to the printers table,
 * what saving stores, and that print jobs reach the device. setUp saves the mapping setting; clean
 * restores it, stops the device, disposes the frame, deletes any template the test copied and
 * removes every printers row named with this run's tag.
 */
package ro.ixsanix.print.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import stubs.PrinterDeviceStandIn;
import unnamed.AppConfigFields;
import unnamed.AppInfo;
import unnamed.DbConnection;
import unnamed.ListTableModel;
import unnamed.NoteLine;
import unnamed.PrintManager;
import unnamed.PrinterEntry;
import unnamed.PrinterRow;
import unnamed.ReportInterface;
import unnamed.SwingDriver;

class PrintersPanelTest {
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own nanoTime
	 * prefix. The LIKE patterns in clean() rely on that prefix to delete only rows this test
	 * created.
	 */
	private final String tag = "pp" + System.nanoTime();
	private String oldMapping;
	private PrinterDeviceStandIn device;
	private JFrame frame;
	private Path createdTemplate;

	@BeforeEach
	void setUp() throws Exception {
		// Opens and closes a connection before anything else, so a test database that cannot be
		// reached fails in setup.
		PgTestDb.open().close();
		// Both tests overwrite this singleton field, so its value is kept here and written back in
		// clean().
		oldMapping = AppConfigFields.getInstance().printerMapping;
		device = new PrinterDeviceStandIn(0, null);
	}

	@AfterEach
	void clean() throws Exception {
		AppConfigFields.getInstance().printerMapping = oldMapping;
		device.stop();
		// The frame was created on the event thread, so it is disposed there too. It stays null in
		// the second test, which never shows the panel.
		if (frame != null)
			SwingUtilities.invokeAndWait(frame::dispose);
		// Set only when the first test copied the template itself, so an A4Report.txt that already
		// existed under conf is left in place.
		if (createdTemplate != null)
			Files.delete(createdTemplate);
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// Usage rows are removed before the printers they point at through id_printer.
			st.executeUpdate("delete from printer_usages where id_printer in (select id from printers where name like '" + tag + "%')");
			st.executeUpdate("delete from printers where name like '" + tag + "%'");
			// Every write in these tests is followed by an explicit commit.
			c.commit();
		}
	}

	/**
	 * Covers four steps. Discovery removes an unused printer and adds the mapped one as
	 * DirectNewAsciiPrinter. A saved tick and type change are stored. A report is routed to the
	 * ticked PdfPrinter. Valori initiale discards an unsaved untick.
	 */
	@Test
	void discoveryAddsAndDropsPrintersAndASavedRecordTickRoutesReports() throws Exception {
		int recordId;
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// a printer gone from the system and used by nothing
			st.executeUpdate("insert into printers (name, class_name, connection, location) values ('" + tag
					+ "-gone', 'AsciiPrinter', 'LOCAL_PRINT_SYSTEM', '" + AppInfo.currentLocation() + "')");
			c.commit();
		}
		// The record id is looked up, taking the lowest id labelled printer_items_reports, and the
		// saved usage row is compared against it.
		recordId = Integer.parseInt(PgTestDb.value("select min(id) from printer_records where label = 'printer_items_reports'"));
		Path a4 = Path.of("conf", "A4Report.txt");
		// Makes the A4 report template available under conf for the printing step by copying it
		// from run/conf when conf has none.
		if (!Files.exists(a4)) {
			Files.createDirectories(a4.getParent());
			createdTemplate = Files.copy(Path.of("run", "conf", "A4Report.txt"), a4);
		}
		// a printer wired to a device, from the settings
		String name = tag + "-direct";
		// The setting has the form name=address. It must be set before new PrintersPanel(),
		// because the assertions right after construction expect discovery to have added the
		// printer already.
		AppConfigFields.getInstance().printerMapping = name + "=" + device.getAddress();
		// A one-element array lets the lambda that runs on the event thread hand the panel back.
		PrintersPanel[] panel = new PrintersPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new PrintersPanel();
			frame = new JFrame();
			frame.add(panel[0]);
			frame.pack();
			frame.setVisible(true);
		});
		// Discovery ran inside the constructor. The -gone row, which is not in the mapping and has
		// no usages, is deleted, and the mapped name is inserted with class DirectNewAsciiPrinter.
		assertNull(PgTestDb.value("select id from printers where name = '" + tag + "-gone'"));
		assertEquals("DirectNewAsciiPrinter", PgTestDb.value("select class_name from printers where name = '" + name + "'"));

		// refresh on the shown panel lays the rebuilt table out
		SwingUtilities.invokeAndWait(() -> PrintersPanel.refresh(panel[0]));
		SwingUtilities.invokeAndWait(() -> {
			// Ticks the cell for this printer and record, then switches the printer's type. Both
			// changes stay unsaved until the Salveaza click.
			tick(panel[0], name, recordId, true);
			typeSelector(panel[0], name).setSelectedItem("PdfPrinter");
		});
		// Saving writes the tick as a printer_usages row whose usage is the record id, and stores
		// the new class_name.
		SwingDriver.click(panel[0], "Salveaza");
		String printerId = PgTestDb.value("select id from printers where name = '" + name + "'");
		assertEquals(String.valueOf(recordId), PgTestDb.value("select usage from printer_usages where id_printer = " + printerId));
		assertEquals("PdfPrinter", PgTestDb.value("select class_name from printers where id = " + printerId));
		// the rebuilt table is laid out, shows the saved tick, and takes an unsaved untick
		SwingUtilities.invokeAndWait(() -> assertTrue(tick(panel[0], name, recordId, false)));

		// a report goes to the printer ticked for printer_items_reports
		PrintManager.getInstance().printReport(null, new ReportInterface() {
			public String getTitle() { return "Raport " + tag; }
			public Hashtable getCriteria() { return new Hashtable(); }
			public int getColumnCount() { return 1; }
			public int getColumnWidth(int c) { return 1; }
			public String getHeader(int c) { return "Produs"; }
			public String getCellValue(Object row, int c) { return (String) row; }
			public String getTotal(int c) { return ""; }
			public boolean isLandscape() { return false; }
		}, new Vector(List.of("Pizza")));
		// Waits up to 10000 ms for one job. The bytes are read as ISO-8859-1, so each byte becomes
		// one char, and a PDF job must start with %PDF-.
		List<byte[]> jobs = device.awaitJobs(1, 10000);
		assertEquals(1, jobs.size());
		assertEquals("%PDF-", new String(jobs.get(0), 0, 5, StandardCharsets.ISO_8859_1));

		// Valori initiale drops the unsaved untick
		SwingDriver.click(panel[0], "Valori initiale");
		// Valori initiale reloads the saved state, so the cell shows true again even though it was
		// unticked before the report was printed.
		SwingUtilities.invokeAndWait(() -> assertTrue(tick(panel[0], name, recordId, true)));
	}

	/**
	 * Covers every type the selector offers. Saving each type must load a printer of class
	 * ro.ixsanix.print.printers.<type>, and that printer must send a note to the device that
	 * contains the line's text.
	 */
	@Test
	void everyListedTypeLoadsAtDiscoveryAndPrintsANote() throws Exception {
		String name = tag + "-types";
		AppConfigFields.getInstance().printerMapping = name + "=" + device.getAddress();
		PrintersPanel[] panel = new PrintersPanel[1];
		// The panel is never put in a frame here, so tick() and its layout check are not used.
		SwingUtilities.invokeAndWait(() -> panel[0] = new PrintersPanel());
		JComboBox types = typeSelector(panel[0], name);
		Vector<NoteLine> lines = new Vector<>(List.of(new NoteLine("Ciorba de burta", 2, null)));
		for (int i = 0; i < types.getItemCount(); i++) {
			String type = (String) types.getItemAt(i);
			SwingUtilities.invokeAndWait(() -> typeSelector(panel[0], name).setSelectedItem(type));
			SwingDriver.click(panel[0], "Salveaza");
			// get() throws if saving left no entry with this name in PrintManager's list.
			PrinterEntry entry = PrintManager.getInstance().printers.stream().filter(e -> e.name.equals(name)).findFirst().get();
			// A printer that failed to load is compared as null, so the assertion reports a class
			// name mismatch instead of throwing a NullPointerException.
			assertEquals("ro.ixsanix.print.printers." + type, entry.printer == null ? null : entry.printer.getClass().getName());
			PrintManager.getInstance().printNote(lines, "", "BUCATARIE", null, "7", "1", false, "", null, "", 0, "", "", "", "",
					null, entry.printer, "", "", "", "", new Date());
			// Jobs pile up on the same device across types. After the type at index i there must
			// be i + 1 jobs; for example, the third type waits for 3 jobs and checks jobs.get(2).
			List<byte[]> jobs = device.awaitJobs(i + 1, 5000);
			assertEquals(i + 1, jobs.size(), type);
			assertTrue(new String(jobs.get(i), StandardCharsets.ISO_8859_1).contains("Ciorba de burta"), type);
		}
	}

	// the type selector follows the printer's label
	static JComboBox typeSelector(PrintersPanel panel, String printer) {
		JLabel label = SwingDriver.find(panel, JLabel.class, l -> printer.equals(l.getText()));
		java.awt.Container box = label.getParent();
		// The selector is the component right after the printer's label in the same container, so
		// the panel must keep the label-then-combo order.
		return (JComboBox) box.getComponent(Arrays.asList(box.getComponents()).indexOf(label) + 1);
	}

	// sets the shown table's cell of the printer and record, after checking the table is laid out; gives the
	// value the cell showed
	static boolean tick(PrintersPanel panel, String printer, int recordId, boolean value) {
		// The predicate accepts any JTable, so the test relies on the panel holding one table.
		JTable table = SwingDriver.find(panel, JTable.class, t -> true);
		assertTrue(table.isShowing() && table.getWidth() > 0, "table laid out");
		int column = -1, row = -1;
		// The search starts at column 1. If several columns carry the printer name, the last one
		// wins.
		for (int c = 1; c < table.getColumnCount(); c++)
			if (printer.equals(table.getColumnName(c)))
				column = c;
		for (int r = 0; r < table.getRowCount(); r++)
			if (Integer.valueOf(recordId).equals(((PrinterRow) ((ListTableModel) table.getModel()).getRow(r)).recordKey))
				row = r;
		// Boolean.TRUE.equals counts a null or non-Boolean cell as unticked. The shown value is
		// read before the new value is set.
		boolean shown = Boolean.TRUE.equals(table.getValueAt(row, column));
		table.setValueAt(value, row, column);
		return shown;
	}
}
