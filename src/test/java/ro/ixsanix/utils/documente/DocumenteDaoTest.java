/*
 * Stores a file and one version through DocumenteDao on a connection that is rolled back after
 * each test. It checks that the stored bytes are marked "C" and differ from the input, and that
 * saving the version back restores the input exactly. It also checks that DbCrypt.cryptKey never
 * appears in the server's text of the connection's last statement. buildPreparedStatements must
 * run before the dao is used.
 */
package ro.ixsanix.utils.documente;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.DbCrypt;

class DocumenteDaoTest {
	private DbConnection conn;
	private DocumenteDao dao;
	@TempDir
	Path dir;

	@BeforeEach
	void open() throws Exception {
		conn = PgTestDb.open();
		dao = new DocumenteDao(conn);
		dao.buildPreparedStatements();
	}

	@AfterEach
	void close() throws Exception {
		conn.rollback();
		conn.close();
	}

	@Test
	void storedVersionIsEncryptedAndSavedBackEqual() throws Exception {
		String name = "contract-" + System.nanoTime() + ".pdf";
		byte[] bytes = new byte[3000];
		// i * 31 wraps modulo 256, so the content varies: i = 9 gives 279, stored as 23.
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 31);
		dao.insertFile("Contract", name);
		// nextId must be read right after insertFile to get the new file row's id.
		int id = conn.nextId();
		int pid;
		// pg_backend_pid identifies this session. lastStatementOf later looks it up from a
		// separate connection opened by PgTestDb.value.
		try (ResultSet rs = conn.createStatement().executeQuery("select pg_backend_pid()")) {
			rs.next();
			pid = rs.getInt(1);
		}
		// no version yet: the file is still found, so its first version can be attached
		assertEquals(id, dao.findIdByFilename(name));
		dao.insertFileVersion(id, "ana", "v2", new ByteArrayInputStream(bytes), bytes.length);
		assertFalse(lastStatementOf(pid).contains(DbCrypt.cryptKey));
		assertEquals(id, dao.findIdByFilename(name));

		// The version is found by its comment and file id. The crypt column holds "C" and the
		// bytes differ from the input.
		try (ResultSet rs = conn.createStatement().executeQuery("select bytes, crypt from file_versions where comentarii = 'v2' and id_file = " + id)) {
			assertTrue(rs.next());
			assertEquals("C", rs.getString("crypt"));
			assertFalse(java.util.Arrays.equals(bytes, rs.getBytes("bytes")));
		}
		File out = dir.resolve("out.pdf").toFile();
		dao.saveFileVersion(id, out);
		assertFalse(lastStatementOf(pid).contains(DbCrypt.cryptKey));
		assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
	}

	// the server keeps the text of a connection's last statement, as its logs and errors do
	private static String lastStatementOf(int pid) throws Exception {
		return PgTestDb.value("select query from pg_stat_activity where pid = " + pid);
	}

	@Test
	void unknownNamesAndIdsGiveNothing() throws Exception {
		// An unknown file name gives -1, not an exception.
		assertEquals(-1, dao.findIdByFilename("no-such-file-" + System.nanoTime()));
		File out = dir.resolve("none.bin").toFile();
		// An unknown id writes no output file.
		dao.saveFileVersion(-3, out);
		assertFalse(out.exists());
	}
}
