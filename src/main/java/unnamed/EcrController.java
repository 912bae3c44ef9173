package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import ro.prinezo.utils.noarch.Logger;

/**
 * Talks to a Datecs fiscal printer (2018 protocol) on a TCP link: sends one command, reads its
 * answer frame, reads the answer's values and passes them to the command's handler.
 */
public class EcrController {
	private static final int SYN = 0x16, NAK = 0x15;
	/**
	 * Shared by all controllers; volatile so a value set on one thread is seen on the others.
	 */
	static volatile boolean connectionTypeSet, fiscalModuleReady;

	public EcrListener listener;
	public String fiscalModuleNumber;
	public String currentSpeed;
	String lastMessage;

	private final String host;
	private final int port;
	private Socket socket;
	/**
	 * The first command sends 0x21; after 0xFF the next one is 0x20.
	 */
	private int seq = 0x20;

	public EcrController(EcrListener listener, String host, int port) {
		this.listener = listener;
		this.host = host;
		this.port = port;
	}

	static void onConnectionTypeSet() {
		connectionTypeSet = true;
	}

	static void onFiscalModuleReady() {
		fiscalModuleReady = true;
	}

	// Baud rate text as a number; -1 when it is not one.
	static int parseSpeed(String speed) {
		try {
			// A null or non-numeric speed ends up in the catch and gives -1.
			return Integer.parseInt(speed.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	void log(String text) {
		Logger.logDebug(this, text);
		listener.addLog(text);
	}

	void displayMessage(String message) {
		lastMessage = message;
		listener.addLog("ECR: " + message);
	}

	boolean isReady() {
		// The link being open is not enough; the diagnostic must also have given a module number.
		// After close(), this is never true.
		return fiscalModuleNumber != null && socket != null;
	}

	public Response2018 readDate() {
		return execute(new Command2018(Command2018.READ_DATE), new DateResponseHandler(this));
	}

	public Response2018 readDiagnostic() {
		return execute(new Command2018(Command2018.DIAGNOSTIC), new FiscalModuleNumberHandler(this));
	}

	public Response2018 readSpeed() {
		return execute(new Command2018(Command2018.PARAMETER, "ComPortBaudRate", "", ""), new SpeedSettingHandler(this));
	}

	public Response2018 changeSpeed(String speed) {
		return execute(new Command2018(Command2018.PARAMETER, "ComPortBaudRate", "", speed), new SpeedChangeHandler(this, speed));
	}

	public Response2018 readConnectionType() {
		return execute(new Command2018(Command2018.PARAMETER, "ConnectionType", "", ""), new ConnectionTypeHandler(this));
	}

	// A command whose answer needs no action.
	public Response2018 execute(Command2018 cmd) {
		return execute(cmd, new NoOpResponseHandler(this));
	}

	/**
	 * Sends cmd and hands the answer to handler; a lost link or a bad answer frame is logged,
	 * the link closed, the handler not called and null returned.
	 */
	public synchronized Response2018 execute(Command2018 cmd, ResponseHandler handler) {
		try {
			// Opened lazily, and again after close() nulled it on a failure. Each read waits at
			// most 5 s, so a silent printer ends in an IOException.
			if (socket == null) {
				socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), 3000);
				socket.setSoTimeout(5000);
			}
			// Advanced before sending, so a failed send still uses up a number.
			seq = seq >= 0xFF ? 0x20 : seq + 1;
			OutputStream out = socket.getOutputStream();
			out.write(cmd.toFrame(seq));
			out.flush();
			Response2018 r = Response2018.parse(readFrame(socket.getInputStream()));
			// An answer echoing another seq or command is treated like a bad frame: the link is
			// closed and null returned.
			if (r.getSeq() != seq || r.getCommand() != cmd.getCommand())
				throw new IOException("answer " + r.getSeq() + "/" + r.getCommand() + " to " + seq + "/" + cmd.getCommand());
			// Only IOException is caught; any other exception from the handler reaches the caller
			// with the link left open.
			handler.handle(r, dataOf(r), cmd);
			return r;
		} catch (IOException e) {
			log("ECR " + cmd + " : " + e.getMessage());
			close();
			return null;
		}
	}

	static ResponseData dataOf(Response2018 r) {
		switch (r.getCommand()) {
		case Command2018.READ_DATE:
			return new ReadingDateResponse(r);
		case Command2018.DIAGNOSTIC:
			return new FiscalModuleResponse(r);
		case Command2018.PARAMETER:
			return new SettingResponse(r);
		default:
			return new ResponseData(r);
		}
	}

	// Skips SYN (the printer is busy) and fails on NAK; reads 01 .. 03.
	private static byte[] readFrame(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != 0x01) {
			if (c == -1)
				throw new IOException("link closed");
			if (c == NAK)
				throw new IOException("NAK from printer");
			if (c != SYN)
				throw new IOException("bad frame: byte " + c + " before 01");
		}
		b.write(c);
		while ((c = in.read()) != 0x03) {
			if (c == -1)
				throw new IOException("bad frame: cut short");
			b.write(c);
		}
		b.write(c);
		return b.toByteArray();
	}

	public synchronized void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		// Cleared even when close throws, so the next command reconnects.
		socket = null;
	}
}
