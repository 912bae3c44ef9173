/*
 * Checks TvaDao lookups by id, over all rows and by rate range. Each test uses one connection that
 * is rolled back and closed afterwards, so inserted rows never persist. The unusual rates keep the
 * range queries apart from other rows.
 */
package ro.ixsanix.utils.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.DbConnection;
import unnamed.TvaFilter;

class TvaDaoTest {
	private DbConnection conn;
	private TvaDao dao;

	@BeforeEach
	void open() throws Exception {
		conn = PgTestDb.open();
		dao = new TvaDao(conn);
	}

	@AfterEach
	void close() throws Exception {
		conn.rollback();
		conn.close();
	}

	/**
	 * Binds rate and cash register code to the dao's own prepared insert. conn.nextId() must be
	 * read right after it, on the same connection, to get the new row's id.
	 */
	private int insert(double cota, String casa) throws Exception {
		dao.insertTvaStatement.setDouble(1, cota);
		dao.insertTvaStatement.setString(2, casa);
		dao.insertTvaStatement.execute();
		return conn.nextId();
	}

	@Test
	void findsInsertedRates() throws Exception {
		int a = insert(971.5, "A");
		int b = insert(973.0, "B");
		Vector<TvaFilter> all = dao.findAll();
		assertTrue(all.stream().anyMatch(t -> t.id == a && t.rate == 971.5 && "A".equals(t.cashRegisterCode)));
		TvaFilter byId = dao.findById(b);
		assertEquals(973.0, byId.rate);
		assertEquals("B", byId.cashRegisterCode);
		assertNotNull(byId.lastUpdated);
		// inclusive bounds
		assertEquals(a, dao.findByCotaRange(971.5, 971.5).id);
		assertEquals(b, dao.findByCotaRange(972.0, 973.0).id);
	}

	@Test
	void unknownIdAndEmptyRangeGiveNull() throws Exception {
		// Both a missing id and a range with no rows give null rather than an exception.
		assertNull(dao.findById(-7));
		assertNull(dao.findByCotaRange(-5, -1));
	}
}
