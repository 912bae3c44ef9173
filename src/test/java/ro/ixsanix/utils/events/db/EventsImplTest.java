/*
 * Writes a start event, then an end event, for a made-up app id on one connection. After each
 * write it checks that the start/end predicates flip. The rollback in finally removes both events
 * even when an assertion fails.
 */
package ro.ixsanix.utils.events.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import unnamed.DbConnection;
import unnamed.Event;

class EventsImplTest {
	/**
	 * A negative id keeps these events apart from those of any real install.
	 */
	private static final int APP = -424242;

	// start and stop events are written and read back in order
	@Test
	void startAndStopEventsAreReadBack() throws Exception {
		try (DbConnection conn = PgTestDb.open()) {
			try {
				EventsImpl events = new EventsImpl(conn);
				assertTrue(events.isStartBeforeEnd(APP));
				// The start is one minute back and the end one second after it, so the two events
				// are ordered.
				long t = System.currentTimeMillis() - 60_000;
				events.addEvent(new Event(t, Event.START, APP));
				assertEquals(t, events.findLatestStartDate(APP).getTime());
				assertFalse(events.isStartBeforeEnd(APP));
				events.addEvent(new Event(t + 1000, Event.END, APP));
				assertTrue(events.isStartBeforeEnd(APP));
				assertFalse(events.isEndAfterStart(APP));
			} finally {
				conn.rollback();
			}
		}
	}
}
