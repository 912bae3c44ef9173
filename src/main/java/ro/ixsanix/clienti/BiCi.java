/*
 * Holds one row of the buletine table and loads it by id with a single prepared query. The read is
 * committed before returning, and null comes back both when no row matches and when the query
 * fails; a failure is also logged.
 */
package ro.ixsanix.clienti;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;
import unnamed.DatabaseConnections;
import unnamed.DbConnection;

/** Identity card of an individual client (table buletine). */
public class BiCi {
	public int id;
	public String cnp, serie, numar;

	public String getCnp() {
		return cnp;
	}

	/** The card with this id, or null. */
	public static BiCi load(int id) {
		try (DbConnection conn = DatabaseConnections.open();
				PreparedStatement ps = conn.prepareStatement("select id, cnp, serie, numar from buletine where id = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				// The result stays null unless the query yields a row, and only the first matching
				// row is read.
				BiCi result = null;
				if (rs.next()) {
					result = new BiCi();
					result.id = rs.getInt(1);
					result.cnp = rs.getString(2);
					result.serie = rs.getString(3);
					result.numar = rs.getString(4);
				}
				conn.commit();
				return result;
			}
		} catch (SQLException e) {
			Logger.logException(BiCi.class, e);
			return null;
		}
	}
}
