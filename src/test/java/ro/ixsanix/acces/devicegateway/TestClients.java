/*
 * Creates and removes a client with its person row for the gate tests.
 */
package ro.ixsanix.acces.devicegateway;

import java.sql.ResultSet;
import java.sql.Statement;

/** A person client for the gate tests: "Lastname Firstname" as ClientPersFizica.toString() gives it. */
final class TestClients {
	private TestClients() {
	}

	static int insert(Statement st, String name) throws Exception {
		// Splits at the first space into last name and first name; a single word leaves the first
		// name empty.
		String[] parts = name.split(" ", 2);
		int person;
		try (ResultSet rs = st.executeQuery("insert into persoane_fizice (lastname, firstname) values ('" + parts[0] + "', '"
				+ (parts.length > 1 ? parts[1] : "") + "') returning id")) {
			rs.next();
			person = rs.getInt(1);
		}
		try (ResultSet rs = st.executeQuery("insert into clienti (idpersfizica) values (" + person + ") returning id")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	static void delete(Statement st, int id) throws Exception {
		// The person row is deleted first because its id is found through the client row, which
		// must still exist at that point.
		st.executeUpdate("delete from persoane_fizice where id = (select idpersfizica from clienti where id = " + id + ")");
		st.executeUpdate("delete from clienti where id = " + id);
	}
}
