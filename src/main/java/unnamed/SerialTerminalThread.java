/*
 * Background thread that owns one serial port, polling it for incoming bytes and writing queued
 * outgoing bytes. Each byte read is stamped with its read time as a TimedByte and stored in an
 * input buffer, which consumers empty with drainInput; producers add bytes with enqueueOutput. The
 * two lists are guarded by separate locks, so input consumers and output producers do not block
 * each other. The loop also sends a keep-alive pair every 30 seconds, warns after 40 seconds
 * without input, and sleeps 200 ms only when a pass did no work.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public abstract class SerialTerminalThread extends Thread {

	private Vector inputBuffer = new Vector();

	private Vector outputQueue = new Vector();

	private String portName;

	private InputStream inputStream;
	private OutputStream outputStream;

	private Object outputLock = new Object();
	private Object inputLock = new Object();

	/**
	 * Starts the thread immediately, so run may already be executing before a subclass constructor
	 * has finished setting its own fields.
	 */
	public SerialTerminalThread(String portName) {
		this.portName = portName;
		start();
	}

	/**
	 * Returns a copy and empties the buffer in one step under inputLock, so each byte is handed
	 * out once; an empty Vector means nothing arrived.
	 */
	public final Vector drainInput() {
		synchronized (this.inputLock) {
			Vector result = (Vector) this.inputBuffer.clone();
			this.inputBuffer.clear();
			return result;
		}
	}

	public final void enqueueOutput(Integer byteValue) {
		synchronized (this.outputLock) {
			this.outputQueue.add(byteValue);
		}
	}

	public void run() {
		SerialPort serialPort = null;

		Enumeration portsEnum;
		CommPortIdentifier identifier;

		// A name rejected by Validators.correctString ends the thread silently, with no dialog.
		if (!Validators.correctString(this.portName))
			return;

		boolean portFound = false;
		identifier = null;

		Logger.logDebug(this, "initializing port: " + this.portName);

		// cauta daca exista portul specificat
		portsEnum = CommPortIdentifier.getPortIdentifiers();
		while (portsEnum.hasMoreElements()) {
			identifier = (CommPortIdentifier) portsEnum.nextElement();
			// Accepts the exact name or the name with "/dev/" removed, e.g. "/dev/ttyS0" also
			// matches a port listed as "ttyS0"; the comparison ignores case.
			String portSpecialName = this.portName.replace("/dev/", "");
			String portFoundName = identifier.getName();

			if (portFoundName.equalsIgnoreCase(this.portName)
					|| portFoundName.equalsIgnoreCase(portSpecialName)) {
				Logger.logDebug(this, "Found port: " + this.portName);

				portFound = true;
				break;
			}
		}

		// When no port matched, identifier still holds the last enumerated port, so this check
		// must stay before open.
		if (!portFound) {
			Logger.logDebug(this, "Port incorect: " + this.portName);

			Dialogs.showErrorDialog(MainWindow.mainFrame,
					("AbstractTerminal: port incorect : \"" + this.portName)
							+ "\"", DialogTypes.nuPotContinua);
			// anuleaza tot ce am de facut
			return;
		}

		try {
			// Waits up to 2000 ms for the port; a busy port goes to the PortInUseException
			// handler.
			serialPort = (SerialPort) identifier.open("AbstractTerminal", 2000);

			this.inputStream = serialPort.getInputStream();
			this.outputStream = serialPort.getOutputStream();

			long nextSendMomentMillis = System.currentTimeMillis();
			long nextReadMomentMillis = System.currentTimeMillis();

			while (true) {
				// avem de facut ceva fara sleep?
				boolean idle = true;

				// read
				try {
					if (this.inputStream.available() > 0) {

						int valoareCitita = this.inputStream.read();

						// Each read resets the timeout base, so the warning below fires only after
						// 40 s with no byte.
						nextReadMomentMillis = System.currentTimeMillis();

						synchronized (this.inputLock) {
							TimedByte value = new TimedByte();
							value.timestamp = nextReadMomentMillis;
							value.value = valoareCitita;
							this.inputBuffer.add(value);
							Logger.logDebug(this, "Am citit: "
									+ (char) valoareCitita);
						}
						idle = false;

					} else {
						// After a warning the base is reset, so while the line stays silent the
						// warning repeats about every 40 s, e.g. last byte at t=0, warnings near
						// t=40 s and t=80 s.
						long momentTimeout = nextReadMomentMillis + 40000L;

						// am timeout
						if (momentTimeout < System.currentTimeMillis()) {
							Logger.logWarning(this, "Read timeout. Verificati conexiunea cu terminalul.");
							nextReadMomentMillis = System.currentTimeMillis();
						}
					}

					// verific daca am informatii noi sa-i trimit
					if (this.outputQueue.size() > 0) {
						// One byte is written per pass, oldest first, and it is removed even if
						// the write failed, so a failed byte is not retried.
						synchronized (this.outputLock) {
							int valoareCitita = (Integer) this.outputQueue
									.get(0);
							try {
								this.outputStream.write(valoareCitita);
								Logger.logDebug(this, "Am scris: "
										+ (char) valoareCitita);
							} catch (IOException argEx) {
								Logger.logException(this, argEx);
							}
							this.outputQueue.remove(0);

						}
						idle = false;
					}

					// keep-alive: bytes 200 and 201 every 30 seconds
					if (nextSendMomentMillis + 30000L < System.currentTimeMillis()) {

						{
							// Writes straight to the stream, bypassing outputQueue and its lock,
							// and leaves idle unchanged, so the pass may still end in a sleep.
							this.outputStream.write(200);
							Logger.logDebug(this, "Am scris: " + (char) 200);

							this.outputStream.write(201);
							Logger.logDebug(this, "Am scris: " + (char) 201);
						}

						nextSendMomentMillis = System.currentTimeMillis();
					}

					// Sleeping only on idle passes lets queued output and bursts of input drain
					// without delay.
					if (idle) {
						sleep(200);
					}

				} catch (IOException e1) {
					Logger.logException(this, e1);
				} catch (Throwable s) {
					// Catching Throwable here, including InterruptedException from sleep, keeps
					// the loop running; once the port is open, the outer handlers only see
					// failures from open and stream setup.
					Logger.logError(this, s);
				}
			}
		} catch (PortInUseException e) {
			// open threw, so serialPort is still null and the finally block skips close but still
			// logs.
			Dialogs.showErrorDialog(MainWindow.mainFrame,
					("AbstractTerminal: port ocupat : \"" + this.portName)
							+ "\"", DialogTypes.nuPotContinua);
			// anuleaza tot ce am de facut
			return;
		} catch (Exception e) {
			Logger.logException(this, e);
		} finally {
			// inchid portul
			if (serialPort != null)
				serialPort.close();
			Logger.logDebug(this, "Am inchis portul: " + this.portName);
		}
	}
}
