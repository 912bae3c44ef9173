/*
 * Drives the read-only multi-line address panel. A structured address is turned into Gson JSON and
 * read back. A client address string holding a JSON entry and a plain entry joined by "|" is
 * loaded as two table rows. The add action's editor then refuses empty mandatory fields and
 * accepts them once filled. The add action runs on a pool thread, so the test thread can wait for
 * each dialog with SwingDriver, by title or by a contained JOptionPane.
 */
package ro.ixsanix.utils.address;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ro.ixsanix.clienti.ClientPersFizica;
import unnamed.AddAddressAction;
import unnamed.AppInfo;
import unnamed.ChangedAddressFilter;
import unnamed.SwingDriver;

class AddressesPanelTest {

	private static ClientPersFizica clientWith(String addresses) {
		ClientPersFizica c = new ClientPersFizica();
		c.setAddress1(addresses);
		return c;
	}

	@Test
	void showsClientAddressesAndStructuredJsonRoundTrips() throws Exception {
		StructuredAddress a = new StructuredAddress();
		a.setField(AddressFieldType.STREET_NAME, "Lalelelor");
		a.setField(AddressFieldType.CITY, "Brasov");
		String json = AppInfo.gson.toJson(a);
		assertTrue(json.contains("\"fields\""), json);
		// The read-back copy must compare equal to the original through StructuredAddress.equals.
		assertEquals(a, AppInfo.gson.fromJson(json, StructuredAddress.class));

		AddressesPanelMultiLineReadOnly panel = new AddressesPanelMultiLineReadOnly();
		SwingUtilities.invokeAndWait(() -> {
			panel.doStuff();
			// The JSON entry and the free-text entry are joined by "|", giving row 0 and row 1.
			panel.loadFromClient(clientWith(json + "|Str. Veche 1, Sibiu"));
		});
		assertEquals(2, panel.tm.getRowCount());
		// The first row keeps its structured form, so its city can be read back as a field.
		assertTrue(panel.allVisible.get(0).toStructuredAddress().getField(AddressFieldType.CITY).equals("Brasov"));
		assertTrue(((String) panel.tm.getValueAt(0, 0)).contains("Lalelelor"), (String) panel.tm.getValueAt(0, 0));
		SwingUtilities.invokeAndWait(() -> { // drawn as the window draws it
			panel.setSize(400, 300);
			panel.validate();
			panel.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		assertTrue(((String) panel.tm.getValueAt(1, 0)).contains("Str. Veche 1, Sibiu"));
	}

	@Test
	void newAddressWithEmptyMandatoryFieldIsRefusedThenAdded() throws Exception {
		AddressesPanelMultiLineReadOnly panel = new AddressesPanelMultiLineReadOnly();
		SwingUtilities.invokeAndWait(() -> {
			panel.doStuff();
			// A null client leaves the panel empty, so the single row checked later is the new
			// address.
			panel.loadFromClient(null);
		});
		// The add action shows modal dialogs, so it is started off the test thread and called with
		// a null event.
		CompletableFuture<Void> adding = CompletableFuture.runAsync(() -> new AddAddressAction(panel).actionPerformed(null));

		JDialog editor = SwingDriver.waitDialog(d -> "Adresa noua".equals(d.getTitle()));
		SwingDriver.click(editor, "OK"); // street and city empty
		// The refusal is found as any dialog holding a JOptionPane. Its text must name the empty
		// STREET_NAME field.
		JDialog refused = SwingDriver.waitDialog(d -> SwingDriver.find(d, JOptionPane.class, p -> true) != null);
		JOptionPane pane = SwingDriver.find(refused, JOptionPane.class, p -> true);
		assertTrue(pane.getMessage().toString().contains("STREET_NAME"), pane.getMessage().toString());
		SwingDriver.click(refused, "OK");

		// After the refusal, the editor is shown again under the same title.
		JDialog again = SwingDriver.waitDialog(d -> "Adresa noua".equals(d.getTitle()));
		type(again, 0, "Florilor"); // STREET_NAME
		type(again, 3, "Cluj"); // CITY
		SwingDriver.click(again, "OK");
		adding.get();

		assertEquals(1, panel.tm.getRowCount());
		// The new entry is flagged as added, which is what ChangedAddressFilter selects in the
		// last assertion.
		assertTrue(panel.added.get(0).added);
		assertEquals("Florilor", panel.added.get(0).getAddress().getField(AddressFieldType.STREET_NAME));
		assertEquals(1, panel.filterAddresses(new ChangedAddressFilter()).size());
	}

	// Types text into the n-th enabled text field of the editor (header order: street, number, apartment, city, ...).
	private static void type(JDialog dialog, int n, String text) throws Exception {
		java.util.List<JTextField> fields = new java.util.ArrayList<>();
		// The predicate always returns false, so no field counts as the match. Every enabled field
		// is gathered in visit order as a side effect.
		SwingDriver.find(dialog, JTextField.class, f -> {
			if (f.isEnabled())
				fields.add(f);
			return false;
		});
		JTextField f = fields.get(n);
		SwingUtilities.invokeAndWait(() -> {
			f.setText(text);
			// A synthetic key release follows setText, so handlers bound to key events react as if
			// the text had been typed.
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		});
	}
}
