/*
 * Registers and implements two Derby stored procedures. install looks each alias up in
 * SYS.SYSALIASES under schema APP and runs its CREATE PROCEDURE only when the alias is absent, so
 * repeated calls add nothing. Derby reaches avarieOn and zipBackup through the EXTERNAL NAME
 * strings, so renaming this class or these methods breaks the procedures.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Java procedures of the embedded Derby database that DatabaseBackup calls: app.avarieon marks
 * the database faulty (database property 'avarie' = 'true'), app.zipBackup zips a backup folder.
 */
public final class DerbyProcedures {

	private DerbyProcedures() {
	}

	/** Creates the two procedures in schema APP where they are missing. */
	public static void install(Connection conn) throws SQLException {
		create(conn, "AVARIEON", "CREATE PROCEDURE APP.AVARIEON() LANGUAGE JAVA PARAMETER STYLE JAVA MODIFIES SQL DATA"
				+ " EXTERNAL NAME 'unnamed.DerbyProcedures.avarieOn'");
		create(conn, "ZIPBACKUP", "CREATE PROCEDURE APP.ZIPBACKUP(IN DIRECTORY VARCHAR(32672), IN TARGET VARCHAR(32672))"
				+ " LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'unnamed.DerbyProcedures.zipBackup'");
		// Connections from DatabaseConnections.open run with auto-commit off, so without this
		// commit the created procedures would be rolled back.
		conn.commit();
	}

	private static void create(Connection conn, String name, String ddl) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM SYS.SYSALIASES a, SYS.SYSSCHEMAS s"
				+ " WHERE a.SCHEMAID = s.SCHEMAID AND s.SCHEMANAME = 'APP' AND a.ALIAS = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next())
					return;
			}
		}
		try (Statement st = conn.createStatement()) {
			st.execute(ddl);
		}
	}

	/** app.avarieon: flags the calling database as faulty. */
	public static void avarieOn() throws SQLException {
		// jdbc:default:connection is Derby's nested connection for the calling statement, so the
		// property is set on the database that invoked the procedure.
		try (Connection conn = DriverManager.getConnection("jdbc:default:connection");
				CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('avarie', 'true')")) {
			cs.execute();
		}
	}

	/** app.zipBackup: zips the folder directory (entries relative to it) into the file target. */
	public static void zipBackup(String directory, String target) throws SQLException {
		File dir = new File(directory);
		if (!dir.isDirectory())
			throw new SQLException("Backup folder not found: " + directory);
		File zip = new File(target);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The folder's own name prefixes every entry, so a file x inside folder bk is stored
			// as bk/x and unzipping recreates the folder.
			addToZip(out, dir, dir.getName() + "/");
		} catch (IOException e) {
			// Removes the partly written archive so no truncated zip is left at target.
			zip.delete();
			throw new SQLException("Cannot zip " + directory + " to " + target + ": " + e.getMessage(), e);
		}
	}

	private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
		// Every folder, including empty ones, gets its own entry ending in a slash.
		out.putNextEntry(new ZipEntry(prefix));
		out.closeEntry();
		File[] children = dir.listFiles();
		// listFiles returns null when the folder cannot be read, and the folder is then kept as an
		// empty entry.
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory()) {
				addToZip(out, child, prefix + child.getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(prefix + child.getName()));
				try (InputStream in = new FileInputStream(child)) {
					in.transferTo(out);
				}
				out.closeEntry();
			}
		}
	}
}
