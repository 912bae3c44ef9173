// Stand-in for a printer attached directly on the network (ESC/POS receipt/kitchen printer, raw port 9100
// style) or a fiscal printer on a socket: accepts connections on 127.0.0.1 and keeps the bytes of each
// connection as one job (in memory, and as job<N>.bin in its folder when one is given). It never answers.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PrinterDeviceStandIn {
	private final ServerSocket server;
	private final File folder;
	private final List<byte[]> jobs = new ArrayList<>();

	/** Port 0 takes any free port (see getPort()); folder may be null. */
	public PrinterDeviceStandIn(int port, File folder) throws IOException {
		this.folder = folder;
		if (folder != null)
			folder.mkdirs();
		server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "printer-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** "127.0.0.1:port", the direct printer port setting that points at this stand-in. */
	public String getAddress() {
		return "127.0.0.1:" + getPort();
	}

	public synchronized List<byte[]> jobs() {
		return new ArrayList<>(jobs);
	}

	/** Waits up to timeoutMs for at least count jobs. */
	public synchronized List<byte[]> awaitJobs(int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (jobs.size() < count && System.currentTimeMillis() < end)
			wait(Math.max(1, end - System.currentTimeMillis()));
		return new ArrayList<>(jobs);
	}

	public void stop() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
				ByteArrayOutputStream job = new ByteArrayOutputStream();
				// Reads until the client closes its side; a status request (DLE EOT) gets no reply
				// here, while an ESC/POS printer answers it at once.
				in.transferTo(job);
				keep(job.toByteArray());
			} catch (IOException e) {
				// closed
			}
		}
	}

	private synchronized void keep(byte[] job) throws IOException {
		jobs.add(job);
		if (folder != null)
			Files.write(new File(folder, "job" + jobs.size() + ".bin").toPath(), job);
		notifyAll();
	}

	/** Runs the stand-in: PrinterDeviceStandIn [port (9100)] [folder (printer-jobs)]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
		File folder = new File(args.length > 1 ? args[1] : "printer-jobs");
		PrinterDeviceStandIn p = new PrinterDeviceStandIn(port, folder);
		System.out.println("Printer stand-in on " + p.getAddress() + ", jobs in " + folder.getAbsolutePath());
		Thread.currentThread().join();
	}
}
