// Stand-in for a Datecs fiscal printer (ECR) speaking the 2018 protocol on a TCP link (127.0.0.1): frames
// 01 LEN SEQ CMD DATA 05 BCC 03 in, 01 LEN SEQ CMD DATA 04 STATUS 05 BCC 03 out. Answers command 62 (date and
// time, from its clock), 90 (diagnostic, with the fiscal module number set in fmNumber) and 255 (read/write a
// parameter kept in params; an unknown name gives error -112001). Other commands give error -111002. With
// corruptNext set, the next answer goes out with a wrong checksum.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatecsEcrStandIn implements AutoCloseable {
	private static final Charset CS = Charset.forName("windows-1250");
	private final ServerSocket server;
	public final Map<String, String> params = new ConcurrentHashMap<>();
	public volatile String fmNumber = "DT000123";
	public volatile Date clock = null; // null = now
	public volatile boolean corruptNext;

	public DatecsEcrStandIn(String host, int port) throws IOException {
		server = new ServerSocket(port, 10, InetAddress.getByName(host));
		params.put("ComPortBaudRate", "115200");
		params.put("ConnectionType", "1");
		Thread t = new Thread(this::acceptLoop, "DatecsEcrStandIn");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				ByteArrayOutputStream f = new ByteArrayOutputStream();
				int c;
				while ((c = in.read()) != -1) {
					if (c == 0x01)
						f.reset();
					f.write(c);
					if (c == 0x03) {
						out.write(answer(f.toByteArray()));
						out.flush();
					}
				}
			} catch (IOException e) {
				// link closed
			}
		}
	}

	private static int hex4(byte[] b, int at) {
		int v = 0;
		for (int i = 0; i < 4; i++)
			v = (v << 4) | ((b[at + i] & 0xFF) - 0x30);
		return v;
	}

	private static void hex4(ByteArrayOutputStream o, int v) {
		for (int s = 12; s >= 0; s -= 4)
			o.write(0x30 + ((v >> s) & 15));
	}

	private byte[] answer(byte[] f) {
		int n = f.length;
		int sum = 0;
		for (int i = 1; i < n - 5; i++)
			sum += f[i] & 0xFF;
		if (hex4(f, n - 5) != (sum & 0xFFFF))
			return new byte[] { 0x15 }; // NAK
		int seq = f[5] & 0xFF, cmd = hex4(f, 6);
		String[] p = new String(f, 10, n - 16, CS).split("\t", -1);
		String data;
		if (cmd == 62) {
			data = "0\t" + new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(clock == null ? new Date() : clock) + "\t";
		} else if (cmd == 90) {
			data = "0\tFP-700MX\t1.00RO\t01-06-2018\t1200\t5A5A\t00\tDT123456\t" + (fmNumber == null ? "" : fmNumber) + "\t";
		} else if (cmd == 255 && p.length >= 3) {
			if (!params.containsKey(p[0]))
				data = "-112001\t";
			else if (p[2].isEmpty())
				data = "0\t" + params.get(p[0]) + "\t";
			else {
				params.put(p[0], p[2]);
				data = "0\t";
			}
		} else {
			data = "-111002\t";
		}
		byte[] d = data.getBytes(CS);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		hex4(body, 0x20 + 19 + d.length);
		body.write(seq);
		hex4(body, cmd);
		body.write(d, 0, d.length);
		body.write(0x04);
		body.write(new byte[] { (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80 }, 0, 8);
		body.write(0x05);
		byte[] b = body.toByteArray();
		int bcc = 0;
		for (byte x : b)
			bcc += x & 0xFF;
		if (corruptNext) {
			corruptNext = false;
			bcc++;
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0x01);
		o.write(b, 0, b.length);
		hex4(o, bcc & 0xFFFF);
		o.write(0x03);
		return o.toByteArray();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
