package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** Documents issued since the last clear, each as the map announced to the listeners. */
public final class DocumentHistory {
	/**
	 * One list shared by all callers; Vector synchronizes each add and clear.
	 */
	private static final Vector<Map> entries = new Vector<>();

	private DocumentHistory() {
	}

	public static void clear() {
		entries.clear();
	}

	public static Map createEntry(String number, String description, String date, String amount, String name, String file) {
		// Insertion order keeps the keys in the order they are put here.
		Map entry = new LinkedHashMap();
		entry.put("numar", number);
		entry.put("explicatii", description);
		entry.put("data", date);
		entry.put("suma", amount);
		entry.put("client", name);
		entry.put("fisier", file);
		entries.add(entry);
		return entry;
	}
}
