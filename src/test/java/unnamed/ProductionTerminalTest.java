package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import stubs.SerialKeypadStandIn;

class ProductionTerminalTest {

	@AfterEach
	void cleanUp() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from terminal_keys where name in (select 'productiesectie_' || id from users where name like 'h9 %')");
			st.executeUpdate("delete from users where name like 'h9 %'");
			c.commit();
		}
	}

	private static String keyOf(int userId) throws Exception {
		try (DbConnection c = PgTestDb.open();
				PreparedStatement ps = c.prepareStatement("select value, valid_until from terminal_keys where name = ?")) {
			ps.setString(1, "productiesectie_" + userId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return null;
				// Computes the whole minutes left until valid_until. Any value from 28 to 30 reads
				// as 30min, so the delay between writing and reading does not matter; 29, for
				// example, gives Bucatarie/30min.
				long minutes = (rs.getTimestamp(2).getTime() - System.currentTimeMillis()) / 60000;
				c.commit();
				return rs.getString(1) + "/" + (minutes >= 28 && minutes <= 30 ? "30min" : minutes + "min");
			}
		}
	}

	private static int addUser(DbConnection c, String name, String key) throws Exception {
		// RETURNING id gives the new user's id from the same statement.
		try (PreparedStatement ps = c.prepareStatement(
				"insert into users (name, terminal_key, user_group) values (?, ?, 'group_fo_users') returning id")) {
			ps.setString(1, name);
			ps.setString(2, key);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	@Test
	void keypadMarksTheUserOfTheKeyAndControlsTheBell() throws Exception {
		int ana, dan;
		try (DbConnection c = PgTestDb.open()) {
			ana = addUser(c, "h9 Ana", "7");
			dan = addUser(c, "h9 Dan", "8");
			c.commit();
		}
		SerialKeypadStandIn keypad = new SerialKeypadStandIn("KEYPAD_H9");
		ProductionTerminal terminal = new ProductionTerminal("KEYPAD_H9", "Bucatarie");

		keypad.press("7");
		// Polls for up to 60 × 100 ms, six seconds, until the row appears.
		for (int i = 0; i < 60 && keyOf(ana) == null; i++)
			Thread.sleep(100);
		assertEquals("Bucatarie/30min", keyOf(ana));
		// Only the user whose key was pressed is marked.
		assertNull(keyOf(dan));

		// '#' stops the bell (253); a key event for this terminal rings it (254), others do not
		keypad.press("#");
		// Waits for the first written code before sending key events, so the order of the written
		// list is fixed.
		for (int i = 0; i < 40 && keypad.written.isEmpty(); i++)
			Thread.sleep(100);
		// The match with the terminal's name ignores case: BUCATARIE matches, while Bar does not.
		terminal.onKeyReceived("BUCATARIE");
		terminal.onKeyReceived("Bar");
		for (int i = 0; i < 40 && keypad.written.size() < 2; i++)
			Thread.sleep(100);
		assertEquals(java.util.List.of(253, 254), keypad.written);

		// '*' marks every user of the terminal
		keypad.press("*");
		for (int i = 0; i < 60 && keyOf(dan) == null; i++)
			Thread.sleep(100);
		assertEquals("Bucatarie/30min", keyOf(dan));
	}
}
