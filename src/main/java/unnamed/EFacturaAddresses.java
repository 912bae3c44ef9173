/*
 * Parses a one-line address into the street, city, county and country entries of an e-Factura
 * address map. init fills the county table once: it keys each Romanian county by its lowercased
 * name and its lowercased short code, both mapping to the "RO-" code. addAddress trims the
 * comma-separated parts and reads them by position, after peeling off an optional trailing
 * two-letter country. If init has not run, the county field keeps the text as written.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Turns a one-line address ("street, city, county[, country]") into the e-Factura address fields. */
public final class EFacturaAddresses {
	private static final Map<String, String> COUNTIES = new HashMap<>();

	private EFacturaAddresses() {
	}

	/** Loads the county -> ISO 3166-2:RO code table. */
	public static synchronized void init() {
		if (!COUNTIES.isEmpty())
			return;
		String[] pairs = { "AB", "Alba", "AR", "Arad", "AG", "Arges", "BC", "Bacau", "BH", "Bihor", "BN", "Bistrita-Nasaud",
				"BT", "Botosani", "BV", "Brasov", "BR", "Braila", "B", "Bucuresti", "BZ", "Buzau", "CS", "Caras-Severin",
				"CL", "Calarasi", "CJ", "Cluj", "CT", "Constanta", "CV", "Covasna", "DB", "Dambovita", "DJ", "Dolj", "GL",
				"Galati", "GR", "Giurgiu", "GJ", "Gorj", "HR", "Harghita", "HD", "Hunedoara", "IL", "Ialomita", "IS", "Iasi",
				"IF", "Ilfov", "MM", "Maramures", "MH", "Mehedinti", "MS", "Mures", "NT", "Neamt", "OT", "Olt", "PH", "Prahova",
				"SM", "Satu Mare", "SJ", "Salaj", "SB", "Sibiu", "SV", "Suceava", "TR", "Teleorman", "TM", "Timis", "TL",
				"Tulcea", "VS", "Vaslui", "VL", "Valcea", "VN", "Vrancea" };
		for (int i = 0; i < pairs.length; i += 2) {
			// Both keys lead to the same code, so "Cluj" and "cj" each give "RO-CJ".
			COUNTIES.put(pairs[i + 1].toLowerCase(), "RO-" + pairs[i]);
			COUNTIES.put(pairs[i].toLowerCase(), "RO-" + pairs[i]);
		}
	}

	public static void addAddress(Map target, String address) {
		Vector<String> parts = StringUtils.split(address == null ? "" : address, ',');
		for (int i = 0; i < parts.size(); i++)
			parts.set(i, parts.get(i).trim());
		int n = parts.size();
		String country = "RO";
		// A country is taken only from a fourth or later part. For "Str. Mare 1, Cluj-Napoca,
		// Cluj, ro" the country is "RO", n drops to 3, and "Cluj" stays the county.
		if (n >= 4 && parts.get(n - 1).length() == 2) {
			country = parts.get(n - 1).toUpperCase();
			n--;
		}
		String county = n >= 3 ? parts.get(n - 1) : "";
		// A "jud." prefix is removed before the lookup, so "Jud. Cluj" becomes "cluj" and then
		// "RO-CJ". An unknown county is written unchanged.
		String code = COUNTIES.get(county.toLowerCase().replaceFirst("^(jud\\.?|judetul)\\s*", ""));
		target.put("street", n >= 1 ? parts.get(0) : "");
		target.put("city", n >= 2 ? parts.get(1) : "");
		target.put("county", code != null ? code : county);
		target.put("country", country);
	}
}
