/*
 * Prepares each statement once against one connection and reuses it for every call. The statements
 * are therefore shared state, and parameters set by one call are replaced by the next.
 * listPrintersForLocation reads a location's printers, then fills each one's usages and key map
 * from two more tables. insertPrinter adds a printer row, and savePrinter rewrites a printer's
 * class and usages. Nothing here commits, so that is left to whoever owns the connection.
 */
package ro.ixsanix.print.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.print.PRINTER_CONNECTION;

import unnamed.DbConnection;
import unnamed.PrinterEntry;

// Printers DAO (built by DbSessionManager for a connection): printers per location with their usages and keys.
public class PrintersImpl {
	private final DbConnection connection;
	/**
	 * These statements are public so other code can bind and run them directly on this connection.
	 */
	public final PreparedStatement listByTypeStatement;
	public final PreparedStatement deleteKeysStatement;
	public final PreparedStatement deleteUsagesStatement;
	public final PreparedStatement deletePrinterStatement;
	// a usage alias (printer_items_reports, ...) as a printer record: its id
	public final PreparedStatement findIdByNameStatement;
	private final PreparedStatement listPrintersStatement;
	private final PreparedStatement listUsagesStatement;
	private final PreparedStatement listKeysStatement;
	private final PreparedStatement insertPrinterStatement;
	private final PreparedStatement insertUsageStatement;
	private final PreparedStatement updateClassStatement;

	public PrintersImpl(DbConnection connection) {
		this.connection = connection;
		listByTypeStatement = connection.prepare("select id, label from printer_records where type = ? order by id");
		deleteKeysStatement = connection.prepare("delete from printer_keys where id_printer = ?");
		deleteUsagesStatement = connection.prepare("delete from printer_usages where id_printer = ?");
		deletePrinterStatement = connection.prepare("delete from printers where id = ?");
		findIdByNameStatement = connection.prepare("select id from printer_records where label = ?");
		listPrintersStatement = connection.prepare("select id, name, class_name, connection from printers where location = ? order by id");
		listUsagesStatement = connection.prepare("select usage from printer_usages where id_printer = ?");
		listKeysStatement = connection.prepare("select key_code, label from printer_keys where id_printer = ?");
		insertPrinterStatement = connection.prepare("insert into printers(name, class_name, connection, location) values (?, ?, ?, ?)");
		insertUsageStatement = connection.prepare("insert into printer_usages(id_printer, usage) values (?, ?)");
		updateClassStatement = connection.prepare("update printers set class_name = ? where id = ?");
	}

	public Vector<PrinterEntry> listPrintersForLocation(String location) throws SQLException {
		Vector<PrinterEntry> result = new Vector<>();
		listPrintersStatement.setString(1, location);
		try (ResultSet rs = listPrintersStatement.executeQuery()) {
			while (rs.next()) {
				PrinterEntry e = new PrinterEntry();
				e.id = rs.getInt("id");
				e.name = rs.getString("name");
				e.className = rs.getString("class_name");
				// The connection column must hold a PRINTER_CONNECTION constant name, as
				// insertPrinter writes it. Any other text makes valueOf throw
				// IllegalArgumentException, which aborts the whole list.
				e.connection = PRINTER_CONNECTION.valueOf(rs.getString("connection"));
				result.add(e);
			}
		}
		// Printers are collected and their result set is closed before the usage and key queries
		// run, so only one result set is open at a time.
		for (PrinterEntry e : result) {
			listUsagesStatement.setInt(1, e.id);
			try (ResultSet rs = listUsagesStatement.executeQuery()) {
				while (rs.next()) {
					String usage = rs.getString(1);
					e.usages.add(usage);
					// a ticked printer record (its id) is a key PrintManager.findPrintersByKey routes by
					if (usage.matches("\\d+"))
						e.keyMap.put(Integer.valueOf(usage), usage);
				}
			}
			listKeysStatement.setInt(1, e.id);
			try (ResultSet rs = listKeysStatement.executeQuery()) {
				while (rs.next())
					e.keyMap.put(rs.getInt(1), rs.getString(2));
			}
		}
		return result;
	}

	public void insertPrinter(PrinterEntry entry, String location, PRINTER_CONNECTION connectionType) throws SQLException {
		insertPrinterStatement.setString(1, entry.name);
		insertPrinterStatement.setString(2, entry.className);
		// The connection type is stored as the enum constant name, which listPrintersForLocation
		// reads back with valueOf.
		insertPrinterStatement.setString(3, connectionType.name());
		insertPrinterStatement.setString(4, location);
		// The generated id is not read back, so entry.id is unchanged and no usages or keys are
		// inserted for the new row.
		insertPrinterStatement.executeUpdate();
	}

	// Stores the printer class and replaces the stored usages with the entry's.
	public void savePrinter(PrinterEntry entry) throws SQLException {
		updateClassStatement.setString(1, entry.className);
		updateClassStatement.setInt(2, entry.id);
		updateClassStatement.executeUpdate();
		// Deleting and then inserting makes the stored usages exactly the entry's list, and a
		// duplicate string is inserted twice. The name, connection and printer_keys rows are left
		// as they were.
		deleteUsagesStatement.setInt(1, entry.id);
		deleteUsagesStatement.executeUpdate();
		for (String usage : entry.usages) {
			insertUsageStatement.setInt(1, entry.id);
			insertUsageStatement.setString(2, usage);
			insertUsageStatement.executeUpdate();
		}
	}
}
