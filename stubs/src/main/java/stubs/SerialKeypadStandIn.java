// Stand-in for the serial keypad of a production terminal: a purejavacomm port driver that registers a port name
// (from a setting) whose streams are in memory. press(...) sends key bytes to the program as the keypad would;
// the bytes the program writes (bell on 254, bell off 253, keep-alive 200 201) are kept in written.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.CopyOnWriteArrayList;

import purejavacomm.CommDriver;
import purejavacomm.CommPort;
import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEventListener;

public class SerialKeypadStandIn implements CommDriver {
	public final List<Integer> written = new CopyOnWriteArrayList<>();
	private final PipedOutputStream keys = new PipedOutputStream();
	private final PipedInputStream portIn;

	public SerialKeypadStandIn(String portName) throws IOException {
		portIn = new PipedInputStream(keys, 256);
		CommPortIdentifier.addPortName(portName, CommPortIdentifier.PORT_SERIAL, this);
	}

	public void press(String keyChars) throws IOException {
		for (char c : keyChars.toCharArray())
			keys.write(c);
		keys.flush();
	}

	@Override
	public void initialize() {
	}

	@Override
	public CommPort getCommPort(String name, int type) {
		return new Port(name);
	}

	private class Port extends SerialPort {
		Port(String name) {
			this.name = name;
		}

		@Override
		public InputStream getInputStream() {
			return portIn;
		}

		@Override
		public OutputStream getOutputStream() {
			return new OutputStream() {
				@Override
				public void write(int b) {
					written.add(b & 0xFF);
				}
			};
		}

		/**
		 * Closing does nothing here, so the piped key stream stays open and a port taken again
		 * from the driver reads the same keys, unlike a real purejavacomm port, which releases the
		 * device on close.
		 */
		@Override
		public void close() {
		}

		// line settings and events do not apply to the in-memory link
		public void addEventListener(SerialPortEventListener l) throws TooManyListenersException {}
		public int getBaudRate() { return 9600; }
		public int getDataBits() { return DATABITS_8; }
		public int getFlowControlMode() { return FLOWCONTROL_NONE; }
		public int getParity() { return PARITY_NONE; }
		public int getStopBits() { return STOPBITS_1; }
		public boolean isCD() { return true; }
		public boolean isCTS() { return true; }
		public boolean isDSR() { return true; }
		public boolean isDTR() { return true; }
		public boolean isRI() { return false; }
		public boolean isRTS() { return true; }
		public void notifyOnBreakInterrupt(boolean b) {}
		public void notifyOnCarrierDetect(boolean b) {}
		public void notifyOnCTS(boolean b) {}
		public void notifyOnDataAvailable(boolean b) {}
		public void notifyOnDSR(boolean b) {}
		public void notifyOnFramingError(boolean b) {}
		public void notifyOnOutputEmpty(boolean b) {}
		public void notifyOnOverrunError(boolean b) {}
		public void notifyOnParityError(boolean b) {}
		public void notifyOnRingIndicator(boolean b) {}
		public void removeEventListener() {}
		public void sendBreak(int ms) {}
		public void setDTR(boolean b) {}
		public void setFlowControlMode(int m) {}
		public void setRTS(boolean b) {}
		/**
		 * The arguments are ignored, so the getters above keep reporting 9600 baud, 8 data bits, 1
		 * stop bit and no parity whatever the program sets, unlike a real serial port, which
		 * applies and reports the new settings.
		 */
		public void setSerialPortParams(int baud, int data, int stop, int parity) {}
		public void disableReceiveFraming() {}
		public void disableReceiveThreshold() {}
		public void disableReceiveTimeout() {}
		public void enableReceiveFraming(int b) {}
		public void enableReceiveThreshold(int t) {}
		public void enableReceiveTimeout(int t) {}
		public int getInputBufferSize() { return 256; }
		public int getOutputBufferSize() { return 256; }
		public int getReceiveFramingByte() { return 0; }
		public int getReceiveThreshold() { return 0; }
		public int getReceiveTimeout() { return 0; }
		public boolean isReceiveFramingEnabled() { return false; }
		public boolean isReceiveThresholdEnabled() { return false; }
		public boolean isReceiveTimeoutEnabled() { return false; }
		public void setInputBufferSize(int s) {}
		public void setOutputBufferSize(int s) {}
	}
}
