/*
 * Tests login through LoginDialog and XmlLauncher.checkLogin. checkLogin returns null on success
 * and an error message otherwise. Before each test, a user is inserted with a password hashed by
 * pgcrypto's Blowfish crypt and with a card code; after each test, it is deleted.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import ro.ixsanix.xmllauncher.XmlLauncher;

class LoginDialogTest {
	private static final String USER = "logintest_user";

	@BeforeEach
	void addUser() throws Exception {
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			st.execute("insert into users (name, password, card_code) values ('" + USER + "', crypt('secret', gen_salt('bf')), 'CARD-77')");
			conn.commit();
		}
	}

	@AfterEach
	void removeUser() throws Exception {
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			st.execute("delete from users where name = '" + USER + "'");
			conn.commit();
		}
	}

	// types into the modal dialog and presses OK; returns the closed dialog
	private static LoginDialog login(String user, String password) throws Exception {
		// A one-element array lets the event-thread lambda hand the built dialog back to this
		// thread.
		LoginDialog[] made = new LoginDialog[1];
		SwingUtilities.invokeLater(() -> made[0] = new LoginDialog(null, null, 0, 0));
		JDialog shown = SwingDriver.waitDialog(d -> d instanceof LoginDialog);
		LoginDialog dialog = (LoginDialog) shown;
		// The fields are set on the event thread, as Swing requires for component changes.
		SwingUtilities.invokeAndWait(() -> {
			dialog.user.setText(user);
			dialog.pass.setText(password);
		});
		SwingDriver.click(dialog, "OK");
		// Polls every 20 ms until the constructor call on the event thread has returned and stored
		// the dialog.
		while (made[0] == null)
			Thread.sleep(20);
		return dialog;
	}

	// User and password log in; a card code alone logs in too
	@Test
	void userWithPasswordOrCardLogsIn() throws Exception {
		assertNull(XmlLauncher.checkLogin(login(USER, "secret")));
		LoginDialog card = login("", "");
		// For a card login the code field is set after the dialog was closed with empty user and
		// password.
		card.codAutentificare = "CARD-77";
		assertNull(XmlLauncher.checkLogin(card));
	}

	@Test
	void wrongPasswordAndEmptyFieldAreRefused() throws Exception {
		assertEquals("Utilizator sau parola gresita", XmlLauncher.checkLogin(login(USER, "wrong")));
		// A known user with an empty password gets the "fill in" message, not the wrong-password
		// one.
		assertEquals("Completati utilizatorul si parola", XmlLauncher.checkLogin(login(USER, "")));
	}
}
