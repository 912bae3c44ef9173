/*
 * Carries database connection settings as five public string fields that DbConnectionConfigAdapter
 * reads and writes as JSON.
 */
package unnamed;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Class used to map db settings in the json file.
 */
public class DbConnectionConfig implements Serializable {
	
	public String url, user, password, account, checksum;

	/**
	 * Builds a new table on every call, mapping each field name to a code from 1 to 5.
	 */
	public static final Map<String, Double> getFieldCodes() {
		final Hashtable hashTable;
		(hashTable = new Hashtable()).put("url", 1d);
		hashTable.put("user", 2d);
		hashTable.put("password", 3d);
		hashTable.put("account", 4d);
		hashTable.put("checksum", 5d);
		return hashTable;
	}
	
}
