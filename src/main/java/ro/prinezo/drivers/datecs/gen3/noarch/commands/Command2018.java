package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * A host command of the Datecs 2018 protocol:
 * 01 LEN(4) SEQ CMD(4) DATA 05 BCC(4) 03, where LEN, CMD and BCC are written as 4 nibbles each
 * plus 0x30, LEN counts from after 01 up to 05 plus 0x20, and BCC is the sum of those bytes.
 * DATA are the parameters, each ended by a TAB.
 */
public class Command2018 {
	/**
	 * Characters missing from windows-1250 are sent as '?'.
	 */
	public static final Charset CHARSET = Charset.forName("windows-1250");
	public static final int READ_DATE = 62, DIAGNOSTIC = 90, PARAMETER = 255;

	private final int command;
	private final String[] params;

	public Command2018(int command, String... params) {
		this.command = command;
		this.params = params;
	}

	public int getCommand() {
		return command;
	}

	public String[] getParams() {
		return params;
	}

	public String getData() {
		StringBuilder sb = new StringBuilder();
		for (String p : params)
			sb.append(p == null ? "" : p).append('\t');
		return sb.toString();
	}

	public byte[] toFrame(int seq) {
		byte[] data = getData().getBytes(CHARSET);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// 10 counts LEN(4), SEQ, CMD(4) and 05. One param "1" gives DATA "1\t", 2 bytes, so LEN =
		// 0x20 + 12 = 0x2C.
		writeHex4(body, 0x20 + 10 + data.length);
		// Only the low 8 bits of seq are written.
		body.write(seq);
		writeHex4(body, command);
		body.write(data, 0, data.length);
		body.write(0x05);
		return frame(body.toByteArray());
	}

	// 01 + body + BCC + 03
	static byte[] frame(byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x01);
		out.write(body, 0, body.length);
		// The checksum covers LEN up to 05, not the leading 01.
		writeHex4(out, checksum(body, 0, body.length));
		out.write(0x03);
		return out.toByteArray();
	}

	static int checksum(byte[] b, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++)
			sum += b[i] & 0xFF;
		// Kept to 16 bits so it fits four nibbles.
		return sum & 0xFFFF;
	}

	static void writeHex4(ByteArrayOutputStream out, int value) {
		// Nibbles 10..15 become ':'..'?' rather than 'A'..'F': 0x2C is written as "002<".
		for (int shift = 12; shift >= 0; shift -= 4)
			out.write(0x30 + ((value >> shift) & 0x0F));
	}

	// -1 when a byte is not 0x30..0x3F
	static int readHex4(byte[] b, int at) {
		int v = 0;
		for (int i = 0; i < 4; i++) {
			int n = (b[at + i] & 0xFF) - 0x30;
			if (n < 0 || n > 15)
				return -1;
			v = (v << 4) | n;
		}
		return v;
	}

	@Override
	public String toString() {
		return "CMD " + command + " [" + getData().replace('\t', '|') + "]";
	}
}
