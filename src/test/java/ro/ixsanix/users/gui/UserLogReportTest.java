/*
 * Exercises the user action log report against the test database. Each test first inserts a fresh
 * user with three log rows: two on one day and one on a later day. It then opens the report on the
 * Swing event thread, limited to that first day and that user. The first test checks filtering by
 * operation, the spreadsheet export and the print file built from the rows shown. The second
 * checks deletion after confirmation and the refusal of an empty start date. Setup and cleanup
 * each commit on their own connection, keyed by the generated user id.
 */
package ro.ixsanix.users.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jxl.Sheet;
import jxl.Workbook;
import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.Operator;
import unnamed.PrintManager;
import unnamed.SwingDriver;
import unnamed.UserDeleteListener;
import unnamed.UserLogInterface;

class UserLogReportTest {
	private int userId;
	/**
	 * nanoTime makes each run's user name distinct, so the name assertions cannot match a user
	 * left by another run.
	 */
	private final String name = "ul-" + System.nanoTime();

	@BeforeEach
	void rows() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// The generated id comes back through a result set; rs.next() must run before
			// getInt(1).
			try (ResultSet rs = st.executeQuery("insert into users (name) values ('" + name + "') returning id")) {
				rs.next();
				userId = rs.getInt(1);
			}
			// Operations are stored with a trailing space and the two Nota rows have null details.
			// The expected row text "Incasat  nota 12" therefore has two spaces: the stored one
			// plus the separator before the details.
			st.executeUpdate("insert into user_log (date, id_user, operation, details) values ('2031-03-04 10:00', " + userId
					+ ", 'Incasat ', 'nota 12'), ('2031-03-04 11:00', " + userId + ", 'Nota ', null), ('2031-03-09 11:00', " + userId
					+ ", 'Nota ', null)");
			c.commit();
		}
	}

	@AfterEach
	void clean() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// Log rows are deleted before the user row they point to through id_user.
			st.executeUpdate("delete from user_log where id_user = " + userId);
			st.executeUpdate("delete from users where id = " + userId);
			c.commit();
		}
	}

	/**
	 * The caller's condition is pasted after "where". PgTestDb.value returns the count as text,
	 * which is parsed here.
	 */
	private static int count(String where) throws Exception {
		return Integer.parseInt(PgTestDb.value("select count(*) from user_log where " + where));
	}

	/**
	 * The whole setup runs inside invokeAndWait, so fields are filled, the user is selected and
	 * the table is refreshed before this returns. The one-element array carries the instance out
	 * of the lambda.
	 */
	private UserLogReport open(String from, String to) throws Exception {
		UserLogReport[] r = new UserLogReport[1];
		SwingUtilities.invokeAndWait(() -> {
			r[0] = new UserLogReport();
			r[0].doStuff();
			r[0].startField.setText(from);
			r[0].endField.setText(to);
			// Every combo item is scanned and only Operator items with a matching id are selected.
			// If none matches, the selection stays as doStuff left it.
			for (int i = 0; i < r[0].waiters.getItemCount(); i++)
				if (r[0].waiters.getItemAt(i) instanceof Operator && ((Operator) r[0].waiters.getItemAt(i)).id == userId)
					r[0].waiters.setSelectedIndex(i);
			r[0].refreshTable();
		});
		return r[0];
	}

	@Test
	void filtersByPeriodUserAndOperationThenExportsAndPrintsTheRowsShown() throws Exception {
		UserLogReport report = open("04.03.2031 00:00:00", "04.03.2031 23:59:59");
		// The end bound is the last second of the first day, so the later-day row is left out and
		// two remain.
		assertEquals(2, report.tm.getRowCount());
		assertEquals(name, report.tm.getValueAt(0, 0));
		assertEquals("04.03.2031 10:00:00", report.tm.getValueAt(0, 1));
		assertEquals("Incasat  nota 12", report.tm.getValueAt(0, 2));
		// Setting the operation combo alone changes nothing until refreshTable runs again.
		SwingUtilities.invokeAndWait(() -> {
			report.tipOperatie.setSelectedItem("Nota ");
			report.refreshTable();
		});
		assertEquals(1, report.tm.getRowCount());

		// Cells are joined with "|" so that a run of neighbouring cells in one row can be matched
		// with a single contains.
		File xls = File.createTempFile("userlog", ".xls");
		report.exportToFile(xls);
		Workbook wb = Workbook.getWorkbook(xls);
		Sheet sheet = wb.getSheet(0);
		String all = "";
		for (int r = 0; r < sheet.getRows(); r++)
			for (int c = 0; c < sheet.getColumns(); c++)
				all += sheet.getCell(c, r).getContents() + "|";
		wb.close();
		xls.delete();
		assertTrue(all.contains(name + "|04.03.2031 11:00:00|Nota |"), all);
		// The export also writes the chosen operation as a filter line.
		assertTrue(all.contains("Tip operatie: Nota "), all);

		// The template is copied from run/conf only when conf lacks it, so an existing one is
		// kept.
		Path template = Path.of("conf", "A4Report.txt");
		if (!Files.exists(template)) {
			Files.createDirectories(template.getParent());
			Files.copy(Path.of("run", "conf", "A4Report.txt"), template, StandardCopyOption.REPLACE_EXISTING);
		}
		// buildReportFile returns the path of the generated file, which is read back as text.
		String fo = Files.readString(Path.of(PrintManager.getInstance().buildReportFile(report.data, new UserLogInterface(report))));
		assertTrue(fo.contains(name) && fo.contains("Nota "), fo);
	}

	@Test
	void deleteRemovesTheActionsShownAfterConfirmationAndABadDateIsRefused() throws Exception {
		UserLogReport report = open("04.03.2031 00:00:00", "04.03.2031 23:59:59");
		// The delete runs on a pool thread that waits on the event thread. The confirmation dialog
		// blocks that call, so the test thread stays free to find and answer it.
		CompletableFuture<Void> deleting = CompletableFuture.runAsync(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> new UserDeleteListener(report, report).actionPerformed(null));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog confirm = SwingDriver.waitDialog(d -> "Confirmare".equals(d.getTitle()));
		SwingUtilities.invokeAndWait(() -> SwingDriver.find(confirm, JButton.class, b -> true).doClick()); // Yes
		// get() waits for the delete to finish and rethrows any failure from it.
		deleting.get();
		// Both rows of the shown day are gone, while the later-day row is kept.
		assertEquals(0, count("id_user = " + userId + " and date < '2031-03-05'"));
		assertEquals(1, count("id_user = " + userId));
		assertEquals(0, report.tm.getRowCount());

		// invokeLater is used here because the invalid-date message would block an invokeAndWait
		// caller until it is dismissed.
		SwingUtilities.invokeLater(() -> {
			report.startField.setText("");
			report.refreshTable();
		});
		JDialog refused = SwingDriver.waitDialog(d -> SwingDriver.find(d, JOptionPane.class, p -> true) != null);
		assertTrue(SwingDriver.find(refused, JOptionPane.class, p -> true).getMessage().toString().startsWith("Data invalida"));
		SwingDriver.click(refused, "OK");
	}
}
