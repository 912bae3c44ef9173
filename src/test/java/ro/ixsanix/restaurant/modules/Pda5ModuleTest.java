/*
 * Seeds a category, a location and a table, then starts the pda5 module on a free port and talks
 * to it over a text socket. Each command is one line, and ask() reads the answer until END or an
 * ERR line. The table's pda_mese assignment and the seeded rows are deleted in finally.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;

/** pda5.Module starts the PDA server, which answers a PDA from the database and the store DAO. */
class Pda5ModuleTest {

	@Test
	void pdaGetsSectionsTablesAndTakesATable() throws Exception {
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			int sectie = id(st, "insert into categories (label, status) values ('Bucatarie pda5', 1) returning id");
			int loc = id(st, "insert into locations (name, status) values ('Terasa pda5', 1) returning id");
			int masa = id(st, "insert into tables (label, id_locatie) values ('Masa pda5', " + loc + ") returning id");
			conn.commit();
			try {
				int port;
				// Binding port 0 and closing the socket yields a port that is very likely free for
				// the module to listen on.
				try (ServerSocket free = new ServerSocket(0)) {
					port = free.getLocalPort();
				}
				new ro.ixsanix.restaurant.modules.pda5.Module().start(new String[] { "-pda4serverport=" + port,
						"-sectii=" + sectie, "-locations=terasa pda5" }, new Hashtable());
				// connect retries because the server may not be listening yet when start returns.
				try (Socket pda = connect(port);
						BufferedReader in = new BufferedReader(new InputStreamReader(pda.getInputStream(), StandardCharsets.UTF_8));
						PrintWriter out = new PrintWriter(pda.getOutputStream(), true)) {
					assertEquals(List.of(sectie + "|Bucatarie pda5"), ask(out, in, "SECTII"));
					assertEquals(List.of(loc + "|Terasa pda5"), ask(out, in, "LOCATII"));
					assertEquals(List.of(masa + "|Masa pda5"), ask(out, in, "MESE " + loc));
					// Assigning the table to 7 answers with no lines, and PDA <table> then answers
					// 7.
					assertEquals(List.of(), ask(out, in, "ASIGNEAZA " + masa + " 7"));
					assertEquals(List.of("7"), ask(out, in, "PDA " + masa));
					// An unknown command returns no lines, whether the server ends it with END or
					// with ERR.
					assertTrue(ask(out, in, "XYZ").isEmpty());
				}
			} finally {
				st.execute("delete from pda_mese where id_table = " + masa);
				st.execute("delete from tables where id = " + masa);
				st.execute("delete from locations where id = " + loc);
				st.execute("delete from categories where id = " + sectie);
				conn.commit();
			}
		}
	}

	/**
	 * Expects the query to return a row and gives the first column as an int. The other tests use
	 * it for insert ... returning id.
	 */
	static int id(Statement st, String sql) throws Exception {
		try (ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static Socket connect(int port) throws Exception {
		// Retries refused connections every 100 ms. The 52nd failure, with i at 51 after about 5
		// s, is rethrown.
		for (int i = 0;; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException e) {
				if (i > 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	// the answer lines up to END; an ERR line ends it too (and is not returned)
	private static List<String> ask(PrintWriter out, BufferedReader in, String command) throws Exception {
		out.println(command);
		List<String> lines = new ArrayList<>();
		String line;
		// A closed stream, where readLine returns null, also ends the loop and returns the lines
		// read so far.
		while ((line = in.readLine()) != null && !line.equals("END") && !line.startsWith("ERR"))
			lines.add(line);
		return lines;
	}
}
