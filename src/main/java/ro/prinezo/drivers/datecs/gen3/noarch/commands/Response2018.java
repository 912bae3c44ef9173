package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A device answer of the Datecs 2018 protocol:
 * 01 LEN(4) SEQ CMD(4) DATA 04 STATUS(8) 05 BCC(4) 03. DATA are TAB-ended fields, the first one
 * the error code (0 = done).
 */
public class Response2018 {
	private final int seq;
	private final int command;
	private final String[] fields;
	private final byte[] status;

	public Response2018(int seq, int command, String[] fields, byte[] status) {
		this.seq = seq;
		this.command = command;
		this.fields = fields;
		this.status = status;
	}

	/** Checks framing, length and checksum; a frame that fails any of them throws IOException. */
	public static Response2018 parse(byte[] f) throws IOException {
		int n = f.length;
		if (n < 24 || f[0] != 0x01 || f[n - 1] != 0x03)
			throw new IOException("bad frame: no 01..03 envelope");
		int len = Command2018.readHex4(f, 1);
		// LEN counts all but 01, BCC(4) and 03, so a 30-byte frame must carry 0x20 + 24 = 0x38.
		if (len - 0x20 != n - 6)
			throw new IOException("bad frame: length " + len + " for " + n + " bytes");
		// The sum runs from f[1] up to the 05 at n - 6.
		if (Command2018.readHex4(f, n - 5) != Command2018.checksum(f, 1, n - 5))
			throw new IOException("bad frame: checksum");
		int cmd = Command2018.readHex4(f, 6);
		// 04 stands 15 bytes from the end: STATUS(8), 05, BCC(4) and 03 follow it.
		int sep = n - 15;
		if (cmd < 0 || f[sep] != 0x04 || f[n - 6] != 0x05)
			throw new IOException("bad frame: separators");
		// DATA runs from index 10, after CMD, up to 04.
		String data = new String(f, 10, sep - 10, Command2018.CHARSET);
		// -1 keeps empty fields, and the empty element after the final TAB is dropped next:
		// "0\t12\t" gives {"0", "12"}, "0\t\t" gives {"0", ""}.
		String[] fields = data.isEmpty() ? new String[0] : data.split("\t", -1);
		if (fields.length > 0 && data.endsWith("\t"))
			fields = Arrays.copyOf(fields, fields.length - 1);
		// SEQ is the byte at index 5, read unsigned.
		return new Response2018(f[5] & 0xFF, cmd, fields, Arrays.copyOfRange(f, sep + 1, sep + 9));
	}

	/** Builds the frame, as the device would send it. */
	public byte[] toFrame() {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder();
		for (String s : fields)
			sb.append(s).append('\t');
		byte[] data = sb.toString().getBytes(Command2018.CHARSET);
		// 19 counts LEN(4), SEQ, CMD(4), 04, STATUS(8) and 05.
		Command2018.writeHex4(body, 0x20 + 19 + data.length);
		body.write(seq);
		Command2018.writeHex4(body, command);
		body.write(data, 0, data.length);
		body.write(0x04);
		// status must hold at least 8 bytes, or write throws IndexOutOfBoundsException.
		body.write(status, 0, 8);
		body.write(0x05);
		return Command2018.frame(body.toByteArray());
	}

	public int getSeq() {
		return seq;
	}

	public int getCommand() {
		return command;
	}

	public String[] getFields() {
		return fields;
	}

	/** Field i, or null when the answer is shorter. */
	public String field(int i) {
		return i < fields.length ? fields[i] : null;
	}

	public byte[] getStatus() {
		return status;
	}

	/** 0 = done; a missing or unreadable error code counts as -1. */
	public int getErrorCode() {
		try {
			return Integer.parseInt(field(0).trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Override
	public String toString() {
		return "RSP " + command + " " + Arrays.toString(fields);
	}
}
