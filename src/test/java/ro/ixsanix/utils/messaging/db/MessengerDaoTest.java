/*
 * Covers MessengerDao insert, lookup by channel prefix and both deletes, on a connection rolled
 * back after each test. Each instance has its own channel from nanoTime, and the /a and /b
 * subchannels are found through that prefix. A message whose expiry has passed is not returned.
 */
package ro.ixsanix.utils.messaging.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.Message;

class MessengerDaoTest {
	private DbConnection conn;
	private MessengerDao dao;
	private final String channel = "t5/" + System.nanoTime();

	@BeforeEach
	void open() throws Exception {
		conn = PgTestDb.open();
		dao = new MessengerDao(conn);
	}

	@AfterEach
	void close() throws Exception {
		conn.rollback();
		conn.close();
	}

	@Test
	void findsValidMessagesByChannelPrefixAndDeletes() throws Exception {
		long future = System.currentTimeMillis() + 3_600_000L;
		dao.insert(channel + "/a", "salut", future);
		dao.insert(channel + "/b", "masa 4", future);
		// This message expired a second ago, so only the two future ones are found.
		dao.insert(channel + "/a", "expirat", System.currentTimeMillis() - 1000);
		Vector<Message> found = dao.findByChannel(channel);
		assertEquals(2, found.size());
		Message first = found.stream().filter(m -> m.text.equals("salut")).findFirst().get();
		assertEquals(channel + "/a", first.channel);

		dao.deleteById(first.id);
		assertEquals(1, dao.findByChannel(channel).size());
		// Deleting by the full subchannel name removes the remaining /b message.
		dao.deleteByChannel(channel + "/b");
		assertTrue(dao.findByChannel(channel).isEmpty());
	}

	@Test
	void emptyChannelGivesEmptyList() throws Exception {
		assertTrue(dao.findByChannel(channel + "-none").isEmpty());
		// Deletes on an unknown id or channel must complete without throwing.
		dao.deleteById(-1);
		dao.deleteByChannel(channel + "-none");
	}
}
