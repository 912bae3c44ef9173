package ro.ixsanix.restaurant.logic;

import java.sql.SQLException;
import java.util.Vector;

import unnamed.BarcodeHandler;
import unnamed.BaseDao;
import unnamed.DataEventHub;
import unnamed.LocationFilter;
import unnamed.RefreshListener;

/**
 * The restaurant's logic as the modules see it: its object events (BaseDao), the devices that feed
 * it (register), the locations, and the barcode handler a barcode module installs.
 */
public class RestLogic extends BaseDao {

	/** Object event of a card code read by a registered device (value: the code as String). */
	public static final int CARD_CODE_READ = 701;
	/** Object event of an alert for the monitoring panel (value: its text). */
	public static final int ALERT = 702;

	private static RestLogic instance;

	/** Looks up scanned barcodes; null until a barcode module installs one. */
	public BarcodeHandler barcodeHandler;

	public static synchronized RestLogic getInstance() {
		if (instance == null)
			instance = new RestLogic();
		return instance;
	}

	/** Refresh listeners go to the program's data event hub. */
	public void addListener(RefreshListener listener, int type) {
		DataEventHub.getInstance().addListener(listener, type);
	}

	/** A device module: the card codes it reads are passed on to this logic's listeners. */
	public void register(BaseDao device) {
		device.addObjectListener((type, value) -> notifyObjectListeners(type, value), CARD_CODE_READ);
	}

	/** The locations (rooms) with the given status, 1 = active, ordered by name. */
	public Vector<LocationFilter> getLocations(int status) throws SQLException {
		return DataEventHub.getInstance().query("select id, name from locations where status = ? order by name", status);
	}

	/** The active locations whose names are listed (ignoring case and spaces), in the listed order. */
	public Vector<LocationFilter> findLocations(Vector names) throws SQLException {
		Vector<LocationFilter> all = getLocations(1);
		Vector<LocationFilter> found = new Vector<>();
		for (Object name : names)
			for (LocationFilter location : all)
				if (location.name != null && location.name.trim().equalsIgnoreCase(String.valueOf(name).trim()))
					found.add(location);
		return found;
	}
}
