package ro.ixsanix.print.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.AppConfig2;
import unnamed.AppInfo;
import unnamed.DbConnection;
import unnamed.SwingDriver;

class PrintersPanelTest {
	private final String tag = "pp" + System.nanoTime();
	private int recordId;
	private String oldMapping;

	@AfterEach
	void clean() throws Exception {
		AppConfig2.getInstance().printerMapping = oldMapping;
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from printer_usages where id_printer in (select id from printers where name like '" + tag + "%')");
			st.executeUpdate("delete from printers where name like '" + tag + "%'");
			st.executeUpdate("delete from printer_records where id = " + recordId);
			c.commit();
		}
	}

	@Test
	void discoveryAddsAndDropsPrintersAndSaveStoresTypeAndUsage() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// a printer gone from the system and used by nothing
			st.executeUpdate("insert into printers (name, class_name, connection, location) values ('" + tag
					+ "-gone', 'AsciiPrinter', 'LOCAL_PRINT_SYSTEM', '" + AppInfo.currentLocation() + "')");
			try (ResultSet rs = st.executeQuery("insert into printer_records (label, type) values ('Bon " + tag + "', 1) returning id")) {
				rs.next();
				recordId = rs.getInt(1);
			}
			c.commit();
		}
		oldMapping = AppConfig2.getInstance().printerMapping;
		// a printer wired to a device, from the settings
		AppConfig2.getInstance().printerMapping = tag + "-direct=127.0.0.1:9";
		PrintersPanel[] panel = new PrintersPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new PrintersPanel());
		assertNull(PgTestDb.value("select id from printers where name = '" + tag + "-gone'"));
		assertEquals("DirectNewAsciiPrinter", PgTestDb.value("select class_name from printers where name = '" + tag + "-direct'"));

		SwingUtilities.invokeAndWait(() -> {
			JTable table = SwingDriver.find(panel[0], JTable.class, t -> true);
			int column = -1, row = -1;
			for (int c = 1; c < table.getColumnCount(); c++)
				if ((tag + "-direct").equals(table.getColumnName(c)))
					column = c;
			for (int r = 0; r < table.getRowCount(); r++)
				if (("Bon " + tag).equals(table.getValueAt(r, 0)))
					row = r;
			table.setValueAt(Boolean.TRUE, row, column);
			// the type selector follows the printer's label
			javax.swing.JLabel label = SwingDriver.find(panel[0], javax.swing.JLabel.class, l -> (tag + "-direct").equals(l.getText()));
			java.awt.Container box = label.getParent();
			JComboBox type = (JComboBox) box.getComponent(java.util.Arrays.asList(box.getComponents()).indexOf(label) + 1);
			type.setSelectedItem("PdfPrinter");
		});
		SwingDriver.click(panel[0], "Salveaza");
		String id = PgTestDb.value("select id from printers where name = '" + tag + "-direct'");
		assertEquals(String.valueOf(recordId), PgTestDb.value("select usage from printer_usages where id_printer = " + id));
		assertEquals("PdfPrinter", PgTestDb.value("select class_name from printers where id = " + id));
	}
}
