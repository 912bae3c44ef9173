/*
 * Backs up a fresh embedded Derby database and checks the result. The healthy case must yield a
 * backup folder and a zip beside it. Once the database is marked faulty, backup must refuse and
 * write nothing. Both tests share one database, which the setup creates once with a single table
 * and row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;

// Embedded Derby database from a jdbc:derby: settings url; the backups go to ./backup.
class DatabaseBackupTest {
	private static final File BACKUPS = new File("backup");

	@BeforeAll
	static void derby() throws Exception {
		// Derby's log goes under target instead of the working folder.
		System.setProperty("derby.stream.error.file", "target/derby.log");
		DbConnectionConfig config = new DbConnectionConfig();
		// The nanoTime suffix gives each run its own database folder, and create=true makes Derby
		// build it on first connect.
		config.url = "jdbc:derby:target/derby-t5-" + System.nanoTime() + ";create=true";
		config.user = "app";
		config.password = "app";
		DatabaseConnections.configure(config);
		Connection conn = DatabaseConnections.getInstance().connection; // installs the app procedures
		try (Statement st = conn.createStatement()) {
			st.execute("create table produse (id int primary key, nume varchar(50))");
			st.execute("insert into produse values (1, 'paine')");
		}
		// The table and row are committed explicitly so the backup sees them.
		conn.commit();
	}

	@AfterAll
	static void cleanup() throws IOException {
		PgTestDb.configure();
		if (BACKUPS.exists())
			try (Stream<Path> files = Files.walk(BACKUPS.toPath())) {
				// Reverse order puts children before their parent folders, so each folder is
				// already empty when it is deleted.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
	}

	private static File[] backupsOf(String extraInfo) {
		// The filter matches names that start with db_ and contain _ plus the tag, for example
		// db_..._t5ok. listFiles gives null when the backup folder does not exist, hence the empty
		// array.
		File[] found = BACKUPS.listFiles((dir, name) -> name.startsWith("db_") && name.contains("_" + extraInfo));
		return found == null ? new File[0] : found;
	}

	@Test
	void verifiedDatabaseIsBackedUpAndZipped() throws Exception {
		assertFalse(DatabaseBackup.isServerFaulty());
		assertTrue(DatabaseBackup.backup("t5ok"));
		File folder = Stream.of(backupsOf("t5ok")).filter(File::isDirectory).findFirst().get();
		// The check accepts either Derby's service.properties or any non-empty folder.
		assertTrue(new File(folder, "service.properties").exists() || folder.list().length > 0);
		// The zip lies beside the folder, with the folder's name plus .zip.
		File zip = new File(folder.getPath() + ".zip");
		try (ZipFile z = new ZipFile(zip)) {
			// At least one file entry must sit under the folder's name inside the zip.
			assertTrue(z.stream().anyMatch(e -> e.getName().startsWith(folder.getName() + "/") && !e.isDirectory()));
		}
	}

	@Test
	void faultyDatabaseGetsNoBackup() throws Exception {
		Connection conn = DatabaseConnections.getInstance().connection;
		// The app.avarieon procedure puts the database into the state that isServerFaulty detects.
		try (CallableStatement cs = conn.prepareCall("CALL app.avarieon()")) {
			cs.execute();
		}
		conn.commit();
		try {
			assertTrue(DatabaseBackup.isServerFaulty());
			assertFalse(DatabaseBackup.backup("t5bad"));
			assertEquals(0, backupsOf("t5bad").length);
		} finally {
			// Setting the avarie database property back to NULL undoes the fault, so the other
			// test is not affected whichever order the tests run in.
			try (CallableStatement cs = conn.prepareCall("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('avarie', NULL)")) {
				cs.execute();
			}
			conn.commit();
		}
	}
}
