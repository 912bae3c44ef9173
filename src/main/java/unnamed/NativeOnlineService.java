package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.nativeonline.db.NativeOnlineDao;
import ro.prinezo.utils.noarch.Logger;

/**
 * Online link to a cash register on a serial port (casierParams: port=speed=register=cashier=mode):
 * the active products are sent to it as PLU lines "PLU;barcode;name;department;group;vat", at connect
 * when the mode is "eager" and whenever products or stocks change. Its messages go to the panel
 * (DataEventHub object event MESSAGE).
 */
public final class NativeOnlineService {

	/**
	 * The event type under which the messages reach DataEventHub object listeners.
	 */
	public static final int MESSAGE = 501;
	private static NativeOnlineService instance;

	public RestLogic logic;
	public DbSessionManager dbSession;
	public String casierParams;

	private String port, cashier, mode;
	private int baudRate;
	private SerialPort serial;
	private OutputStream out;

	public static synchronized NativeOnlineService getInstance() {
		if (instance == null)
			instance = new NativeOnlineService();
		return instance;
	}

	/** Reads casierParams. */
	public synchronized void init() {
		// "COM3=9600=1=casier1=eager" gives port COM3, 9600 baud, cashier casier1 and mode eager;
		// the third field is not read. A non-numeric speed throws NumberFormatException.
		String[] p = casierParams.split("=");
		port = p[0];
		// Missing fields fall back to 9600 baud and an empty cashier and mode.
		baudRate = p.length > 1 ? Integer.parseInt(p[1]) : 9600;
		cashier = p.length > 3 ? p[3] : "";
		mode = p.length > 4 ? p[4] : "";
	}

	/** (Re)opens the port; in eager mode the products are sent at once. A missing port is logged. */
	public synchronized void connect() {
		// The open port is closed first, so a reconnect does not try to hold it twice.
		if (serial != null)
			serial.close();
		// These are cleared before the attempt, so a failed open leaves sendProducts reporting not
		// connected.
		serial = null;
		out = null;
		try {
			CommPortIdentifier id = null;
			for (Enumeration e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements();) {
				CommPortIdentifier c = (CommPortIdentifier) e.nextElement();
				// Names are matched ignoring case; with several matches, the last one wins.
				if (c.getName().equalsIgnoreCase(port))
					id = c;
			}
			if (id == null)
				throw new IOException("port inexistent " + port);
			// Waits up to 2000 ms for another owner to release the port.
			serial = (SerialPort) id.open("nativeonline", 2000);
			serial.setSerialPortParams(baudRate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			out = serial.getOutputStream();
			message("Conectat la casa de marcat pe " + port + " (" + cashier + ")");
			// In any other mode, products go out only when products or stocks change.
			if ("eager".equalsIgnoreCase(mode))
				sendProducts();
		} catch (Exception e) {
			Logger.logException(this, e);
			message("Casa de marcat indisponibila: " + e.getMessage());
		}
	}

	/** Sends every active product; returns how many were sent, -1 when not connected or failed. */
	public synchronized int sendProducts() {
		// Returns -1 without taking a database connection when no port is open.
		if (out == null) {
			message("Casa de marcat neconectata");
			return -1;
		}
		try {
			DbConnection conn = dbSession.getConnection();
			NativeOnlineDao dao = (NativeOnlineDao) dbSession.getObject(NativeOnlineDao.class, conn);
			// The DAO is created on first use on this connection and then found in the session.
			if (dao == null) {
				dbSession.createObject(NativeOnlineDao.class.getName(), conn);
				dao = (NativeOnlineDao) dbSession.getObject(NativeOnlineDao.class, conn);
			}
			Vector products = dao.findProducts(-1);
			// Committed before the serial writes, so the transaction is not held while the line
			// transmits.
			dbSession.commit();
			for (Object o : products) {
				Product p = (Product) o;
				// Each line ends in CR LF; characters outside US-ASCII are sent as '?'.
				out.write(("PLU;" + p.codBare + ";" + p.nume + ";" + p.departament + ";" + p.grupa + ";" + p.codTva + "\r\n")
						.getBytes(StandardCharsets.US_ASCII));
			}
			out.flush();
			message("Produse trimise: " + products.size());
			return products.size();
		} catch (SQLException | IOException | RuntimeException e) {
			Logger.logException(this, e);
			message("Produsele nu au fost trimise: " + e.getMessage());
			return -1;
		} finally {
			// Runs on every path once the connection was taken; the early return above takes none.
			dbSession.release();
		}
	}

	/**
	 * Messages go through the hub, so this needs no instance.
	 */
	private static void message(String text) {
		DataEventHub.getInstance().notifyObjectListeners(MESSAGE, text);
	}
}
