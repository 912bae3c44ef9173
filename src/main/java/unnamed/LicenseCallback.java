/*
 * Declares a check for a license path and a hook to show error messages.
 */
package unnamed;

import java.util.Vector;

public interface LicenseCallback {
	
	boolean validatePath(String pathToLicence);

	void showErrors(Vector<String> errorMessages);

}
