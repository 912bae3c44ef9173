/*
 * Drives the tyre-hotel panel through the full life of one storage record (fisa) and checks each
 * step in the database. Setup inserts a person, a client linked to it and a tyre model whose code
 * is the unique tag, and cleanup deletes items, records, both models, the client and the person,
 * children first. The test first expects a refused save, then fills a model from a known code,
 * adds two tyres (the second under a generated code), saves, prints the contract, deposits and
 * returns, checking the stored state after each button. Actions that open a modal dialog are
 * queued with invokeLater so the test thread can answer the dialog, while the rest run with
 * invokeAndWait.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Statement;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import ro.prinezo.utils.noarch.FileUtils;
import unnamed.DbConnection;
import unnamed.FisaState;
import unnamed.SwingDriver;
import unnamed.TyreDataService.ClientEntry;
import unnamed.TyreModel;

class HotelAnvelopePanelTest {
	/**
	 * nanoTime makes the tag unique per run; it is the model code and part of the last name, which
	 * lets clean find the rows.
	 */
	private final String tag = "ha" + System.nanoTime();
	private int personId, clientId;
	/**
	 * Code the panel generates for the second tyre; read during the test and deleted in clean.
	 */
	private String newCode;

	@BeforeEach
	void rows() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			personId = PgTestDb.insertId(st, "insert into persoane_fizice (firstname, lastname) values ('Ion', 'Pop " + tag + "')");
			clientId = PgTestDb.insertId(st, "insert into clienti (idpersfizica) values (" + personId + ")");
			st.executeUpdate("insert into anvelope_modele (cod, marca, nume, indice_sarcina, indice_viteza) values ('" + tag
					+ "', 'Michelin', 'Alpin', '91', 'H')");
			c.commit();
		}
	}

	@AfterEach
	void clean() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// Deletion runs from items to records to the client, following the references between
			// these tables.
			st.executeUpdate("delete from hotel_anvelope_items where id_fisa in (select id from hotel_anvelope_fise where id_client = " + clientId + ")");
			st.executeUpdate("delete from hotel_anvelope_fise where id_client = " + clientId);
			st.executeUpdate("delete from anvelope_modele where cod in ('" + tag + "', '" + newCode + "')");
			st.executeUpdate("delete from clienti where id = " + clientId);
			st.executeUpdate("delete from persoane_fizice where id = " + personId);
			c.commit();
		}
	}

	/**
	 * Waits for any dialog holding a JOptionPane, checks its message and closes it with OK so the
	 * next step is not blocked by the modal dialog.
	 */
	private static void refusedWith(String message) throws Exception {
		JDialog d = SwingDriver.waitDialog(x -> SwingDriver.find(x, JOptionPane.class, p -> true) != null);
		assertEquals(message, SwingDriver.find(d, JOptionPane.class, p -> true).getMessage());
		SwingDriver.click(d, "OK");
	}

	/**
	 * Fills width, height, rim diameter and DOT, which the contract later prints as
	 * width/height/diameter and DOT, for example 205/55/16 and DOT: 2219.
	 */
	private static void sizes(EditFisaPanel ep, String w, String h, String d, String dot) {
		ep.widthField.setText(w);
		ep.heightField.setText(h);
		ep.diameterField.setText(d);
		ep.dotField.setText(dot);
	}

	@Test
	void newFisaWithTyresIsSavedThenMovedThroughContractDepositAndReturn() throws Exception {
		// editPanel is the single-record form; closing it sends the panel back to fisePanel, as
		// the last assertions check.
		HotelAnvelopePanel panel = new HotelAnvelopePanel();
		EditFisaPanel ep = panel.editPanel;
		SwingUtilities.invokeAndWait(() -> {
			panel.doStuff();
			panel.newFisa();
			ep.clients.setSelectedItem(new ClientEntry(clientId, ""));
		});
		// invokeLater instead of invokeAndWait, because the save shows a modal refusal that would
		// block until refusedWith closes it.
		SwingUtilities.invokeLater(ep.saveButton::doClick); // no car, no tyre
		refusedWith("Completati numarul auto");

		SwingUtilities.invokeAndWait(() -> {
			// a known code fills the model on Enter
			ep.codeField.setText(tag);
			// The Enter release is passed straight to each key listener instead of through the
			// event queue, so the code lookup is done when invokeAndWait returns.
			KeyEvent enter = new KeyEvent(ep.codeField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
			for (java.awt.event.KeyListener l : ep.codeField.getKeyListeners())
				l.keyReleased(enter);
		});
		// The known code selected the model whose code is the tag.
		assertEquals(tag, ((TyreModel) ep.modelCombo.getSelectedItem()).code);
		SwingUtilities.invokeAndWait(() -> {
			sizes(ep, "205", "55", "16", "2219");
			ep.addItemButton.doClick();
			// a new code, taken as a model like the one chosen
			ep.newItemButton.doClick();
			// The generated code is kept for the database checks and for clean.
			newCode = ep.codeField.getText();
			ep.modelCombo.setSelectedItem(ep.modelCombo.getItemAt(0));
			// Selects the tag's model so the new code takes its brand and name, which the Michelin
			// check on newCode confirms.
			for (int i = 0; i < ep.modelCombo.getItemCount(); i++)
				if (tag.equals(ep.modelCombo.getItemAt(i).code))
					ep.modelCombo.setSelectedIndex(i);
			sizes(ep, "195", "65", "15", "0320");
			// Rim details are set only on the second tyre and must appear in the contract as
			// Detalii Janta.
			ep.rimBox.setSelected(true);
			ep.rimField.setText("aliaj 15");
			ep.addItemButton.doClick();
			ep.plateField.setText("B-01-XYZ");
			// Price 200 less discount 20 gives the amount due of 180 that the contract must show.
			ep.priceField.setText("200");
			ep.discountField.setText("20");
			ep.dueDateField.setText("01.10.2032");
			ep.saveButton.doClick();
		});
		// Two rows: the tyre under the known code and the one under the generated code.
		assertEquals(2, ep.itemsModel.getRowCount());
		assertEquals("Michelin", PgTestDb.value("select marca from anvelope_modele where cod = '" + newCode + "'"));
		String fisaId = PgTestDb.value("select id from hotel_anvelope_fise where id_client = " + clientId);
		assertNotNull(fisaId);
		// A newly saved record is stored in the TEMPORAR state.
		assertEquals(String.valueOf(FisaState.TEMPORAR.state), PgTestDb.value("select stare from hotel_anvelope_fise where id = " + fisaId));
		assertEquals("2", PgTestDb.value("select count(*) from hotel_anvelope_items where id_fisa = " + fisaId));
		assertEquals("B-01-XYZ", PgTestDb.value("select nr_auto from hotel_anvelope_fise where id = " + fisaId));

		// The contract is built from a template under conf in the working folder, so it is copied
		// there from run/conf first.
		Path template = Path.of("conf", "template_contract_depozitare.odt");
		Files.createDirectories(template.getParent());
		Files.copy(Path.of("run", "conf", "template_contract_depozitare.odt"), template, StandardCopyOption.REPLACE_EXISTING);
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) { // a model no longer known
			st.executeUpdate("delete from anvelope_modele where cod = '" + newCode + "'");
			c.commit();
		}
		// Printing moves the record to CONTRACT_PRINTED and writes contract_depozitare.odt into
		// the temp folder.
		SwingUtilities.invokeAndWait(ep.contractButton::doClick);
		assertEquals(String.valueOf(FisaState.CONTRACT_PRINTED.state), PgTestDb.value("select stare from hotel_anvelope_fise where id = " + fisaId));
		// An .odt file is a zip archive whose text lives in content.xml.
		try (ZipFile odt = new ZipFile(Path.of(FileUtils.getTempDir(), "contract_depozitare.odt").toFile())) {
			String content = new String(odt.getInputStream(odt.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			// The first tyre is printed with brand, name, sizes, indices and DOT; the second,
			// whose model row was just deleted, is checked only by its DOT and rim text.
			assertTrue(content.contains("B-01-XYZ") && content.contains("1: Michelin Alpin 205/55/16; Indici: 91/H; DOT: 2219;")
					&& content.contains("DOT: 0320; ") && content.contains("Detalii Janta: aliaj 15") && content.contains("De plata: 180"), content);
		}
		// Once the contract is printed no more tyres can be added.
		assertFalse(ep.addItemButton.isEnabled());

		// Deposit and return advance the state in that order, first to DEPOZITATA and then to
		// RESTITUIRE_PRINTED.
		SwingUtilities.invokeAndWait(ep.depositButton::doClick);
		assertEquals(String.valueOf(FisaState.DEPOZITATA.state), PgTestDb.value("select stare from hotel_anvelope_fise where id = " + fisaId));
		SwingUtilities.invokeAndWait(ep.restituteButton::doClick);
		assertEquals(String.valueOf(FisaState.RESTITUIRE_PRINTED.state), PgTestDb.value("select stare from hotel_anvelope_fise where id = " + fisaId));

		// Closing returns to the list tab, and the record list now includes the one with the test
		// plate.
		SwingUtilities.invokeAndWait(() -> ep.closeButton.doClick());
		assertSame(panel.fisePanel, panel._tabbedPane.getSelectedComponent());
		assertTrue(HotelAnvelopePanel.getFise(panel).stream().anyMatch(f -> "B-01-XYZ".equals(((Fisa) f).plateNumber)));
	}
}
