/*
 * Answers PDA clients over TCP with a line protocol. An accept loop on this thread hands each
 * connection to a daemon thread of its own, and that thread reads commands until QUIT or end of
 * stream. Sections and locations come from the vectors given at construction, tables come from a
 * query, and the PDA table links go through the store DAO on the calling thread's database
 * session. Every answer ends with END, even an empty one, and a failing command answers ERR while
 * the session goes on.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.prinezo.utils.noarch.Logger;

/**
 * Server of the PDAs (port -pda4serverport). A PDA sends one command a line and gets the answer
 * lines "id|text" closed by "END" (or "ERR message"):
 * SECTII, LOCATII (those the module serves), MESE idLocatie (its tables), PDA idMasa (the PDAs
 * serving a table), ASIGNEAZA idMasa pda (a PDA takes a table), QUIT.
 */
public final class PdaServer extends Thread {

	private final Vector sectii;
	private final Vector locations;
	private final ServerSocket server;

	/**
	 * The socket is bound and the thread started here, so the server answers as soon as the
	 * constructor returns; daemon status keeps it from holding the JVM open.
	 */
	public PdaServer(Vector sectii, Vector locations, int port) throws IOException {
		super("pdaServer");
		this.sectii = sectii;
		this.locations = locations;
		server = new ServerSocket(port);
		setDaemon(true);
		start();
	}

	/**
	 * With port 0 the system picks a free port, and this returns the port actually bound.
	 */
	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket pda = server.accept();
				Thread t = new Thread(() -> serve(pda), "pda-" + pda.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// close() makes accept throw; this check skips logging that expected exception,
				// and the loop then ends.
				if (!server.isClosed())
					Logger.logException(this, e);
			}
		}
	}

	private void serve(Socket pda) {
		try (Socket s = pda;
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
			String line;
			while ((line = in.readLine()) != null && !line.trim().equalsIgnoreCase("QUIT")) {
				try {
					answer(line.trim().split("\\s+"), out);
				} catch (SQLException | RuntimeException e) {
					Logger.logException(this, e);
					out.println("ERR " + e.getMessage());
				}
			}
		} catch (IOException e) {
			Logger.logException(this, e);
		}
	}

	private void answer(String[] cmd, PrintWriter out) throws SQLException {
		switch (cmd[0].toUpperCase()) {
		case "SECTII":
			list(sectii, out);
			break;
		case "LOCATII":
			list(locations, out);
			break;
		case "MESE":
			list(DataEventHub.getInstance().query("select id, label from tables where id_locatie = ? order by label",
					Integer.parseInt(cmd[1])), out);
			break;
		case "PDA":
			list(store(dao -> dao.loadPdaTables(Integer.parseInt(cmd[1]))), out);
			break;
		case "ASIGNEAZA":
			store(dao -> {
				// Binds the table id, then the PDA, as the two parameters, and answers END with no
				// item lines.
				dao.insertPdaMasa.setInt(1, Integer.parseInt(cmd[1]));
				dao.insertPdaMasa.setInt(2, Integer.parseInt(cmd[2]));
				dao.insertPdaMasa.executeUpdate();
				return null;
			});
			out.println("END");
			break;
		default:
			out.println("ERR comanda necunoscuta " + cmd[0]);
		}
	}

	private static void list(Vector items, PrintWriter out) {
		for (Object item : items) {
			// LocationFilter items are written as id|name, anything else through its toString.
			if (item instanceof LocationFilter)
				out.println(((LocationFilter) item).id + "|" + ((LocationFilter) item).name);
			else
				out.println(item);
		}
		out.println("END");
	}

	private interface StoreWork {
		Vector run(ClDaoImpl dao) throws SQLException;
	}

	// runs work on the store DAO of this thread's connection and commits it
	private static Vector store(StoreWork work) throws SQLException {
		// The DAO is created only the first time this connection needs it. release runs in the
		// finally, so the session is given back even when work or commit throws.
		DbSessionManager sessions = DbSessionManager.getInstance();
		try {
			DbConnection conn = sessions.getConnection();
			ClDaoImpl dao = (ClDaoImpl) sessions.getObject(ClDaoImpl.class, conn);
			if (dao == null) {
				sessions.createObject(ClDaoImpl.class.getName(), conn);
				dao = (ClDaoImpl) sessions.getObject(ClDaoImpl.class, conn);
			}
			Vector result = work.run(dao);
			sessions.commit();
			return result;
		} finally {
			sessions.release();
		}
	}
}
