/*
 * Holds a parsed license: identity strings, a generation date, a flat map of common attributes,
 * and a map of attribute nodes that each hold a list of string maps. LicenseDataAdapter fills and
 * writes it, and LicenseLoader reads its fields after parsing. equals and hashCode use the same
 * seven fields, so two instances with equal contents act as one key in hash-based collections.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Class used to parse Gson json data into
 */
public final class LicenseData implements Serializable {

	public String bdID, clientName, pcName, checksum;
	public Date dataGenerare;
	// required or will cause loader error when loader tries to access it
	public Map<String, String> commonAttr = new HashMap<String, String>();
	public Map<String, List<Map<String, String>>> attributes = new HashMap<String, List<Map<String, String>>>();

	/**
	 * Returns a new table on each call, mapping the seven field names to the codes 1 through 7.
	 */
	public static final Map<String, Double> getFieldCodes() {
		Hashtable<String, Double> fields = new Hashtable<String, Double>();
		fields.put("bdID", 1d);
		fields.put("clientName", 2d);
		fields.put("pcName", 3d);
		fields.put("dataGenerare", 4d);
		fields.put("commonAttr", 5d);
		fields.put("attributes", 6d);
		fields.put("checksum", 7d);
		return fields;
	}

	/**
	 * Needs the exact same class, not a subclass, and compares all seven fields with null-safe
	 * Objects.equals.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		LicenseData that = (LicenseData) o;
		return Objects.equals(bdID, that.bdID) 
				&& Objects.equals(clientName, that.clientName) 
				&& Objects.equals(pcName, that.pcName) 
				&& Objects.equals(checksum, that.checksum) 
				&& Objects.equals(dataGenerare, that.dataGenerare)
				&& Objects.equals(commonAttr, that.commonAttr) 
				&& Objects.equals(attributes, that.attributes);
	}

	@Override
	public final int hashCode() {
		// Hashes the same fields that equals compares, so equal objects always get the same hash.
		return Objects.hash(bdID, clientName, pcName, checksum, dataGenerare, commonAttr, attributes);
	}

}
