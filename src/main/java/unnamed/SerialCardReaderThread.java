/*
 * Runs as a daemon thread. It finds the named port, opens it with the given settings and hands its
 * input stream to the module. It then reads that stream byte by byte until the stream ends,
 * cutting frames and announcing each non-blank code.
 */
package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.serialcardreader.Module;
import ro.prinezo.utils.noarch.Logger;

/**
 * Reads card codes from a serial card reader: each code is framed by the special strings (STX ...
 * ETX); the text of a frame, without them, is announced by the module (RestLogic.CARD_CODE_READ).
 */
public final class SerialCardReaderThread extends Thread {

	private final Module module;
	private final String port;
	private final int baudRate, databits, stopbits, parity;
	private final Vector especialStrings;

	public SerialCardReaderThread(Module module, String port, int baudRate, int databits, int stopbits, int parity,
			Vector especialStrings) {
		this.module = module;
		this.port = port;
		this.baudRate = baudRate;
		this.databits = databits;
		this.stopbits = stopbits;
		this.parity = parity;
		this.especialStrings = especialStrings;
		setDaemon(true);
	}

	@Override
	public void run() {
		CommPortIdentifier identifier = null;
		// Port names match case-insensitively; if several match, the last one found is used.
		for (Enumeration e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements();) {
			CommPortIdentifier candidate = (CommPortIdentifier) e.nextElement();
			if (candidate.getName().equalsIgnoreCase(port))
				identifier = candidate;
		}
		if (identifier == null) {
			Logger.logError(this, "Port serial inexistent: " + port);
			return;
		}
		try {
			// Opened under the owner name serialcardreader, waiting at most 2000 ms if the port is
			// busy.
			SerialPort serial = (SerialPort) identifier.open("serialcardreader", 2000);
			serial.setSerialPortParams(baudRate, databits, stopbits, parity);
			InputStream in = Module.setInputStream(module, serial.getInputStream());
			// The first special string starts a frame and the last ends it; with an empty list
			// there is no start marker and a newline ends each code.
			String start = especialStrings.isEmpty() ? null : (String) especialStrings.get(0);
			String end = especialStrings.isEmpty() ? "\n" : (String) especialStrings.lastElement();
			StringBuilder frame = new StringBuilder();
			int b;
			while ((b = in.read()) >= 0) {
				frame.append((char) b);
				String text = frame.toString();
				if (start != null && text.endsWith(start)) {
					frame.setLength(0); // a new frame begins
				} else if (text.endsWith(end)) {
					// Example with specials "<" and ">": reading "<1234>" clears the buffer at
					// "<", then "1234>" ends with ">", giving the code 1234 after every special
					// string is removed.
					String code = text.substring(0, text.length() - end.length());
					for (Object special : especialStrings)
						code = code.replace((String) special, "");
					frame.setLength(0);
					if (!code.trim().isEmpty())
						module.notifyObjectListeners(RestLogic.CARD_CODE_READ, code.trim());
				}
			}
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}
}
