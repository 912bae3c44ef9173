package ro.ixsanix.utils.geolocation;

/**
 * One geocoding result, whichever service gave it.
 */
public interface GeocodingBeanInterface {

	double getLatitude();

	double getLongitude();

	String getDisplay_name();

	String getCategory();

	String getType();
}
