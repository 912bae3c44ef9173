package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Validators;

// Reads a client's addresses: each stored entry is a structured address in JSON or a plain text line.
public final class AddressLoader {
	private AddressLoader() {
	}

	public static Vector<AddressRow> loadAddresses(Client client) {
		Vector<AddressRow> result = new Vector<>();
		if (client.getAdrese() == null)
			return result;
		for (String stored : client.getAdrese()) {
			// Blank entries are skipped and do not use up a number, so names stay consecutive.
			if (!Validators.correctString(stored))
				continue;
			String name = "Adresa " + (result.size() + 1);
			StructuredAddress address = parse(stored);
			result.add(address != null ? new AddressRow(address, name) : new AddressRow(stored, name));
		}
		return result;
	}

	// The JSON form of a structured address, or null when the text is not one.
	static StructuredAddress parse(String stored) {
		// Only text starting with { is tried as JSON. A failed parse falls back to keeping the
		// text as a plain line.
		if (!stored.trim().startsWith("{"))
			return null;
		try {
			return AppInfo.gson.fromJson(stored, StructuredAddress.class);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
