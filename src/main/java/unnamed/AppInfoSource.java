/*
 * Read-only source of licence request values: an implementation supplies dates, URLs, e-mail
 * addresses, a day count, a hardware id, customer details and item strings.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

/** What a new licence request is filled with. */
public interface AppInfoSource {
	Date getExpiryDate();

	String getBaseUrl();

	String getApiUrl();

	String getSupportEmail();

	String getContactEmail();

	String getAdminEmail();

	String getFirstItem();

	int getLicenseDays();

	String getHardwareId();

	String getCustomerName();

	String getCompany();

	String getDescription();

	Vector<String> getItems();
}
