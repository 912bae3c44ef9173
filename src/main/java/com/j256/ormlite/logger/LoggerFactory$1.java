package com.j256.ormlite.logger;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComboBox;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import ro.prinezo.utils.noarch.Logger;
import unnamed.DialogTypes;
import unnamed.PartnerInfo;

/**
 * The project's static helpers (not ORMLite's): plain SQL calls, SQL date literals, the Derby
 * fault flag and check, card numbers, combo box filling, the reseller key file.
 */
public final class LoggerFactory$1 {

	// Application logic bound by the monitoring module (RestLogic); Logger hands it each logged error as an alert.
	public static Object actionsImpl;

	// Derby database property written by the app.avarieon procedure when the database is faulty.
	private static final String AVARIE_PROPERTY = "avarie";

	private LoggerFactory$1() {
	}

	/** Runs a query; closing the returned ResultSet also closes its statement. */
	public static ResultSet executeQuery(String sql, Connection connection) throws SQLException {
		Statement statement = connection.createStatement();
		try {
			ResultSet result = statement.executeQuery(sql);
			// The ResultSet outlives this method, so try-with-resources cannot be used here.
			// closeOnCompletion makes the statement close itself when the caller closes the result
			// set.
			statement.closeOnCompletion();
			return result;
		} catch (SQLException e) {
			// On failure no ResultSet reaches the caller. The statement is closed here, or nothing
			// would ever close it.
			statement.close();
			throw e;
		}
	}

	/** Runs an update and returns the row count; a failure is logged and gives -1. */
	public static int executeUpdate(String sql, Connection connection) {
		try (Statement statement = connection.createStatement()) {
			return statement.executeUpdate(sql);
		} catch (SQLException e) {
			Logger.logError(LoggerFactory$1.class, "executeUpdate failed: " + sql);
			Logger.logException(LoggerFactory$1.class, e);
			// -1 is never a real row count, so callers can tell a failure apart from zero rows
			// changed.
			return -1;
		}
	}

	/** Quoted timestamp literal for SQL text ('yyyy-mm-dd hh:mm:ss.f'); null gives SQL null. */
	public static String getCorrectDateString(Date date) {
		// Timestamp.toString gives the JDBC escape form, in the JVM's time zone, which SQL reads
		// as a timestamp literal.
		return date == null ? "null" : "'" + new Timestamp(date.getTime()) + "'";
	}

	/** True when the Derby database carries the fault flag set by app.avarieon. */
	public static boolean isAvarieOnServer(Connection connection) throws SQLException {
		try (ResultSet rs = executeQuery(
				"VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_PROPERTY('" + AVARIE_PROPERTY + "')", connection)) {
			// An unset property reads as a null string and counts as not faulty, as does any value
			// other than "true" in any case.
			return rs.next() && "true".equalsIgnoreCase(rs.getString(1));
		}
	}

	/** Derby consistency check of every table and its indexes; throws on the first fault found. */
	public static void verifyDatabase(Connection connection) throws SQLException {
		try (ResultSet rs = executeQuery("SELECT s.schemaname, t.tablename, "
				+ "SYSCS_UTIL.SYSCS_CHECK_TABLE(s.schemaname, t.tablename) FROM sys.sysschemas s, sys.systables t "
				+ "WHERE s.schemaid = t.schemaid AND t.tabletype IN ('T', 'S')", connection)) {
			while (rs.next()) {
				// Anything other than 1 is taken as a fault. Tabletype 'T' selects user tables and
				// 'S' selects system tables.
				if (rs.getInt(3) != 1)
					throw new SQLException("Tabela inconsistenta: " + rs.getString(1) + "." + rs.getString(2));
			}
		}
	}

	/**
	 * Card number of a reader's on-line event: the last four bytes of the card data as
	 * "site:code", two 16-bit numbers of five digits each (e.g. "00018:46727").
	 */
	public static String getCardNumberOnline(short[] cardData) {
		int n = cardData.length;
		// Example: last four bytes 0x00 0x12 0xB6 0x87 give site 18 and code 46727, shown as
		// "00018:46727".
		int site = (cardByte(cardData, n - 4) << 8) | cardByte(cardData, n - 3);
		int code = (cardByte(cardData, n - 2) << 8) | cardByte(cardData, n - 1);
		return String.format("%05d:%05d", site, code);
	}

	private static int cardByte(short[] data, int index) {
		// Missing leading bytes, from data shorter than four, read as 0. The & 0xFF keeps only the
		// low byte of each short.
		return index < 0 ? 0 : data[index] & 0xFF;
	}

	/**
	 * Refills a combo box with items, preceded by a "Toate" entry (no filter) when withAll is set;
	 * the previous selection is kept if still present, otherwise the first item is selected.
	 */
	@SuppressWarnings("unchecked")
	public static void replaceItemsForCombo(JComboBox combo, Collection<?> items, boolean withAll) {
		// Read before removeAllItems, which drops the selection.
		Object selected = combo.getSelectedItem();
		combo.removeAllItems();
		if (withAll)
			combo.addItem(DialogTypes.toate);
		if (items != null)
			for (Object item : items)
				combo.addItem(item);
		if (selected != null)
			combo.setSelectedItem(selected);
		// On a non-editable combo, setSelectedItem ignores an item that is not in the new list.
		// That leaves index -1, so the first item is chosen.
		if (combo.getSelectedIndex() < 0 && combo.getItemCount() > 0)
			combo.setSelectedIndex(0);
	}

	/** True when an item other than the first ("All") entry is selected. */
	public static boolean anythingButAllSelected(JComboBox<?> combo) {
		// Index 0 is "All" only if the combo was filled with withAll. Otherwise the first real
		// item reads as not selected.
		return combo.getSelectedIndex() > 0;
	}

	/** Reseller details from a JSON file with dates in dateFormat; null if the file is missing or bad. */
	public static PartnerInfo getResellerKeyFromFile(String fileName, String dateFormat) {
		File file = new File(fileName);
		if (!file.isFile()) {
			Logger.logWarning(LoggerFactory$1.class, "Lipseste fisierul " + file.getAbsolutePath());
			return null;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// The pattern applies to Date fields. An empty file parses to null. Malformed JSON is
			// a JsonParseException and also gives null.
			return new GsonBuilder().setDateFormat(dateFormat).create().fromJson(reader, PartnerInfo.class);
		} catch (IOException | JsonParseException e) {
			Logger.logException(LoggerFactory$1.class, e);
			return null;
		}
	}
}
