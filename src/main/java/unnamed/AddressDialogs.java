package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;

import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Validators;

// Opens the structured address editor (layout from the header JSON resource) in an OK/Cancel dialog.
// OK with an empty mandatory field is refused with a message and the dialog opens again.
public final class AddressDialogs {
	static final String HEADER_RESOURCE = "/address/address_edit_header.json";
	static final String FORMAT = "#{STREETTYPE} #{STREETNAME} #{HOUSENO}, #{CITY}, #{COUNTY}";
	static final String MANDATORY_MISSING = "Completati campurile obligatorii: ";

	private AddressDialogs() {
	}

	public static AddressEntry createAddress() {
		StructuredAddress address = new StructuredAddress();
		// Null when the dialog is cancelled or closed.
		return editAddress("Adresa noua", address) ? new AddressEntry(address, "Adresa noua") : null;
	}

	// Edits the address in place; true when confirmed with every mandatory field filled.
	public static boolean editAddress(String title, StructuredAddress address) {
		// The same panel is reused on every round, so what was typed survives a refused OK.
		AddressEditPanel panel = new AddressEditPanel(address, FORMAT, loadHeader());
		while (true) {
			// A fresh dialog on each round, with no owner frame.
			OkCancelDialog dialog = new OkCancelDialog(panel, (JFrame) null, title);
			dialog.setVisible(true);
			if (!dialog.isOK)
				return false;
			String missing = missingMandatory(panel);
			if (missing.isEmpty())
				return true;
			Dialogs.showErrorDialog(null, MANDATORY_MISSING + missing, DialogTypes.atentie);
		}
	}

	// Labels (or field names) of the mandatory fields the address leaves empty, comma separated.
	static String missingMandatory(AddressEditPanel panel) {
		StringBuilder sb = new StringBuilder();
		for (AddressEditPanelField f : panel.mandatoryFields) {
			// A field holding only spaces counts as empty.
			if (Validators.correctString(panel.address.getField(f.getField())))
				continue;
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(f.getField());
		}
		return sb.toString();
	}

	static AddressEditPanelHeader loadHeader() {
		try (InputStream in = AddressDialogs.class.getResourceAsStream(HEADER_RESOURCE);
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return AppInfo.gson.fromJson(reader, AddressEditPanelHeader.class);
		} catch (IOException e) {
			// Turned into an unchecked error, since the editor cannot be laid out without the
			// header.
			throw new IllegalStateException("address editor layout " + HEADER_RESOURCE, e);
		}
	}
}
