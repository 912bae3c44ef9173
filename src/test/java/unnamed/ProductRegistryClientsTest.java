/*
 * Tests ProductRegistry's client storage against the test database. One test saves a legal client
 * through the registry, then reads it back by CUI and by id. The other inserts an individual
 * client with SQL and picks it by typing part of its name into a ChoiceDialog's SearchComboBox.
 * clientId and personId are set by whichever test runs. Cleanup releases the shared session and
 * deletes rows by the CUI and both ids.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.db.PgTestDb;

class ProductRegistryClientsTest {
	static final String CUI = "RO-h11-998877";
	/**
	 * These are 0 when a test does not set them, and cleanup uses them as they stand.
	 */
	int clientId, personId;

	@AfterEach
	void cleanUp() throws Exception {
		// Releases the registry's shared session before deleting rows on a separate connection.
		DbSessionManager.getInstance().release();
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from persoane_juridice where cui = '" + CUI + "'");
			st.executeUpdate("delete from clienti where id = " + clientId);
			st.executeUpdate("delete from persoane_fizice where id = " + personId);
			c.commit();
		}
	}

	@Test
	void aSavedLegalClientIsFoundByCuiAndReadBackAsACompany() throws Exception {
		PgTestDb.open().close();
		ProductRegistry registry = ProductRegistry.getInstance();
		DbSessionManager session = DbSessionManager.getInstance();
		// Before the save, the CUI must match nothing. The session is released after each registry
		// call, and the save is committed before the release.
		assertTrue(registry.findLegalClients(CUI).isEmpty());
		session.release();

		ClientPersJuridica pj = new ClientPersJuridica();
		pj.setCompanyName("Anvelope SRL");
		pj.setCui(CUI);
		pj.setJ("J12/34/2020");
		pj.setAddress1("Str. Lunga 3");
		pj.setTelefonMobil("0722");
		// "2" is passed as the status, which is read back as 2 below.
		clientId = registry.saveLegalClient(pj, "2");
		session.commit();
		session.release();

		Vector<ClientPersJuridica> found = registry.findLegalClients(CUI);
		session.release();
		assertEquals(1, found.size());
		assertEquals(clientId, found.get(0).getId());
		Client c = registry.getClient(clientId);
		assertTrue(c instanceof ClientPersJuridica);
		assertEquals("Anvelope SRL", c.toString());
		assertEquals("J12/34/2020", ((ClientPersJuridica) c).getJ());
		assertEquals("Str. Lunga 3", c.getAddress1());
		// Phone numbers are returned joined by the given separator, each with a type prefix; the
		// mobile one uses M:.
		assertEquals("M:0722", c.getTelefoane(","));
		assertEquals(2, c.getStatus());
		// An id that does not exist gives null.
		assertNull(registry.getClient(-1));
		// The lower-case "velope s" matches the stored "Anvelope SRL", so this filter ignores
		// case. It also accepts both the object found by CUI and the one read by id.
		TextItemFilter byName = new TextItemFilter(true); // the search combo's filter
		byName.setFilterText("velope s");
		assertTrue(byName.accepts(c) && byName.accepts(found.get(0)));
	}

	@Test
	void typingPartOfANameInTheSearchComboPicksThatClientReadFromTheDb() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			personId = PgTestDb.insertId(st, "insert into persoane_fizice (firstname, lastname) values ('Ilinca', 'Zamfirescu-h14')");
			clientId = PgTestDb.insertId(st, "insert into clienti (idpersfizica) values (" + personId + ")");
			c.commit();
		}
		// The dialog is built off the event thread, and choosing.get() below waits for its
		// constructor to return.
		CompletableFuture<ChoiceDialog> choosing = CompletableFuture.supplyAsync(() -> new ChoiceDialog(null, "Alege clientul",
				"Client", ClientPersFizica.class.getName(), ProductRegistry.getInstance().getIndividualClients()));
		JDialog dialog = SwingDriver.waitDialog(d -> "Alege clientul".equals(d.getTitle()));
		SearchComboBox combo = SwingDriver.find(dialog, SearchComboBox.class, x -> true);
		SwingUtilities.invokeAndWait(() -> {
			// The typed text holds two pieces in another order than the stored name. After the key
			// release, the list holds only the one matching client.
			combo.editorComp.setText("mfirescu-h14 il");
			combo.keyReleased(new KeyEvent(combo.editorComp, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_L, 'l'));
		});
		assertEquals(1, combo.getModel().getSize());
		// Enter picks the single match before OK closes the dialog.
		SwingUtilities.invokeAndWait(() -> combo.keyReleased(new KeyEvent(combo.editorComp, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		SwingDriver.click(dialog, "OK");
		assertEquals(clientId, ((ClientPersFizica) choosing.get().panel.selected).getId());
	}
}
