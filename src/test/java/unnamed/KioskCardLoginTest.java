package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Statement;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import ro.prinezo.cashkiosk.ValidatorStateBean;
import stubs.CardReaderStandIn;

class KioskCardLoginTest {
	/**
	 * A copy-on-write list, because messages are added by the kiosk while the test thread keeps
	 * polling its size and reading it.
	 */
	final List<String> shown = new CopyOnWriteArrayList<>();
	/**
	 * Each entry holds the event code at index 0 and its value at index 1, as added by the object
	 * listener in kiosk().
	 */
	final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

	@AfterEach
	void cleanUp() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			st.executeUpdate("delete from card_accounts where card_code like 'H9-%'");
			c.commit();
		}
	}

	/**
	 * Builds a fresh kiosk wired to this test's queue and message list. Every display method
	 * except showMessage ignores its input.
	 */
	private Kiosk kiosk() {
		Kiosk k = new Kiosk();
		k.addObjectListener((event, value) -> events.add(new Object[] { event, value }));
		k.addDisplay(new KioskListener() {
			public void setEventHandler(KioskEventHandler handler) {}
			public void showMessage(String mess) { shown.add(mess); }
			public void showStatus(String title, String details) {}
			public void showDetail(String title, String details) {}
			public void showAmount(double amount) {}
			public void clearDisplay() {}
			public void updateValidatorState(ValidatorStateBean state) {}
			public void resetDisplay() {}
			public void showInsertedAmount(double amount) {}
			public void notifyAmount(double amount, Object cardNumber) {}
		});
		return k;
	}

	@Test
	void cardReadLogsTheHolderInAndUnknownCardIsRefused() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// Two rows share one card code in different currencies. The expected total of 70.5 is
			// 50 plus 20.5.
			st.executeUpdate("insert into card_accounts (id_customer, card_code, currency, holder_name, cas_code, balance) values"
					+ " (501, 'H9-100', 'public', 'Pop Ion', 'CAS-B', 50), (501, 'H9-100', 'RON', 'Pop Ion', 'CAS-B', 20.5)");
			c.commit();
		}
		Kiosk kiosk = kiosk();
		try (CardReaderStandIn reader = new CardReaderStandIn("127.0.0.1", 0)) {
			kiosk.startCardReader("127.0.0.1", reader.getPort());
			reader.read("H9-100");
			Object[] e = events.poll(10, TimeUnit.SECONDS);
			assertNotNull(e);
			assertEquals(702, e[0]);
			CardAccount a = (CardAccount) e[1];
			assertSame(a, kiosk.getCurrentAccount());
			assertEquals("Pop Ion", a.holderName);
			assertEquals(50.0, a.getBalance("public"));
			assertEquals(20.5, a.getBalance("RON"));
			assertNull(a.getBalance("EUR"));
			assertEquals(70.5, a.totalAmount);
			// Waits up to 50 rounds of 100 ms, five seconds in all, for the first message.
			for (int i = 0; i < 50 && shown.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals("Introduceti bancnota", shown.get(0));

			reader.read("H9-999");
			for (int i = 0; i < 50 && shown.size() < 2; i++)
				Thread.sleep(100);
			assertEquals("Card necunoscut", shown.get(1));
			// An unknown card queues no event and leaves the logged-in account unchanged.
			assertTrue(events.isEmpty());
			assertSame(a, kiosk.getCurrentAccount());
		}
	}

	@Test
	void readWhileBusyIsDropped() {
		Kiosk kiosk = kiosk();
		// With busy already set, the read is dropped at once, so a poll without a timeout must
		// already find the queued event.
		kiosk.busy.set(true);
		kiosk.onCardRead("H9-100");
		Object[] e = events.poll();
		assertEquals(704, e[0]);
		assertEquals("Tranzactie in lucru, asteptati", e[1]);
		assertNull(kiosk.getCurrentAccount());
	}
}
