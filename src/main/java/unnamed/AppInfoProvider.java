/*
 * Answers requests for application and license details. URLs and emails come from the shared
 * AppConfigFields instance, and the license day count is read through LicenseManager. The hardware
 * id comes from DatabaseConnections, and expiry is always 366 days after the moment of the call.
 * Customer, company and description are empty strings, and getItems returns a new empty vector.
 * The vector given to the constructor is read only by getFirstItem.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

final class AppInfoProvider implements AppInfoSource {
    private LicenseManager outer;

    AppInfoProvider(LicenseManager licenseManager, Vector items) {
        this.outer = licenseManager;
        this.items = items;
    }

    private Vector items;

    @Override
    public final Date getExpiryDate() {
        return ro.prinezo.utils.noarch.DateUtilsNoarch.addDaysToDate(new Date(), 366);
    }

    @Override
    public final String getBaseUrl() {
        return AppConfigFields.getInstance().baseUrl;
    }

    @Override
    public final String getApiUrl() {
        return AppConfigFields.getInstance().apiUrl;
    }

    @Override
    public final String getSupportEmail() {
        return AppConfigFields.getInstance().supportEmail;

    }

    @Override
    public final String getContactEmail() {
        return AppConfigFields.getInstance().contactEmail;

    }


    @Override
    public final String getAdminEmail() {

        return AppConfigFields.getInstance().adminEmail;
    }

    @Override
    public final String getFirstItem() {
        // Reads index 0 of the constructor's vector; an empty vector makes Vector.get throw
        // ArrayIndexOutOfBoundsException.
        return (String) items.get(0);
    }

    @Override
    public final int getLicenseDays() {
        // Stays 1 when readSequence throws SQLException, which is logged rather than passed on.
        int days = 1;
        try {
            days = LicenseManager.readSequence(AppInfo.appName); // possible SQL exception
        } catch (SQLException e) {
            Logger.logException(this, e);
        }
        return days;
    }

    @Override
    public final String getHardwareId() {
        final StringBuilder hardwareId = new StringBuilder();
        // init is called on every request, ahead of getInfo, whose result is appended as text to
        // form the id.
        DatabaseConnections.init();
        hardwareId.append(DatabaseConnections.getInfo());
        return hardwareId.toString();
    }

    @Override
    public final String getCustomerName() {
        return "";
    }

    @Override
    public final String getCompany() {
        return "";
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final Vector<String> getItems() {
        return new Vector<String>();
    }

}
