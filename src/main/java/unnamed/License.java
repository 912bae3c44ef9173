/*
 * Read-side view of a licence file: load reads the file at a full path and reports success, and
 * the getters return its name/value lists and header fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/** A loaded licence file (LicenseLoader). */
public interface License {
	boolean load(String fullPath) throws IOException;

	Vector<NameValue> getClients();

	Vector<NameValue> getModules();

	Vector<NameValue> getCommonAttributes();

	Vector<NameValue> getHddSerials();

	String getGenerationDate();

	Integer getMajorVersion();

	String getProductName();

	String getSequence();

	String getChecksum();
}
