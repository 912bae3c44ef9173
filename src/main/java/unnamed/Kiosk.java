/*
 * Connects a card reader to the kiosk's displays and listeners. startCardReader reads card numbers
 * from a TCP link on its own thread and hands each one to onCardRead, which delegates to a
 * CardReadHandler built with this kiosk. The busy flag, pending card, current account, last read
 * time and findAccount are left package-visible, shared with that handler and the rest of the
 * package. Displays get text through showMessage, object listeners get numbered events through
 * notifyObjectListeners, and translate maps UiMessage values to the user texts.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import ro.prinezo.utils.noarch.Logger;

/**
 * Cash kiosk: a card read logs its holder in (CardReadHandler), then the display shows the
 * account. Events to the object listeners: 702 account logged in, 704 read dropped while busy.
 */
public class Kiosk {
	private static final Map<UiMessage, String> TEXTS = new EnumMap<UiMessage, String>(UiMessage.class);
	/**
	 * Shared by all kiosks and keyed by card number, so registering a second account with the same
	 * number replaces the first; Hashtable synchronizes each single put and get.
	 */
	static final Map<String, CardAccount> accounts = new Hashtable<String, CardAccount>();
	static {
		TEXTS.put(UiMessage.tranzactieInLucru, "Tranzactie in lucru, asteptati");
		TEXTS.put(UiMessage.introduBancnota, "Introduceti bancnota");
		TEXTS.put(UiMessage.cardNegasit, "Card necunoscut");
		TEXTS.put(UiMessage.GENERAL_MESSAGE_TRY_AGAIN, "Eroare, incercati din nou");
	}

	final AtomicBoolean busy = new AtomicBoolean();
	final AtomicReference<String> pendingCard = new AtomicReference<String>();
	final Database session = new Database();
	final Vector<KioskListener> displays = new Vector<KioskListener>();
	final Vector<BiConsumer<Integer, Object>> objectListeners = new Vector<BiConsumer<Integer, Object>>();
	/**
	 * Volatile so a value set on one thread, such as the card reader thread, is seen by the others
	 * without a lock.
	 */
	private volatile CardAccount currentAccount;
	private volatile long lastReadTime;
	private final CardReadCallback cardReadHandler = new CardReadHandler(this);

	static String translate(UiMessage m) {
		String t = TEXTS.get(m);
		// A message without a text shows its constant name instead, so a UiMessage missing from
		// TEXTS still displays something.
		return t == null ? m.name() : t;
	}

	static void registerAccount(CardAccount account) {
		accounts.put(account.cardNumber, account);
	}

	public CardAccount getCurrentAccount() {
		return currentAccount;
	}

	void setCurrentAccount(CardAccount account) {
		this.currentAccount = account;
	}

	void setLastReadTime(long time) {
		this.lastReadTime = time;
	}

	public void addDisplay(KioskListener display) {
		displays.add(display);
	}

	public void addObjectListener(BiConsumer<Integer, Object> listener) {
		objectListeners.add(listener);
	}

	void notifyObjectListeners(int event, Object value) {
		for (BiConsumer<Integer, Object> l : objectListeners)
			l.accept(event, value);
	}

	void showMessage(String text) {
		for (KioskListener d : displays)
			d.showMessage(text);
	}

	public void onCardRead(String cardNumber) {
		cardReadHandler.onCardRead(cardNumber);
	}

	/** The card's account in that code (table card_accounts), or null. */
	CardAccount findAccount(String cardNumber, String code) throws SQLException {
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"select id, id_customer, holder_name, cas_code, balance from card_accounts where card_code = ? and currency = ?")) {
			ps.setString(1, cardNumber);
			ps.setString(2, code);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return null;
				CardAccount a = new CardAccount();
				a.accountId = rs.getInt(1);
				a.customerId = rs.getInt(2);
				a.holderName = rs.getString(3);
				a.casCode = rs.getString(4);
				a.cardNumber = cardNumber;
				a.setBalance(code, rs.getDouble(5));
				return a;
			}
		}
	}

	/**
	 * Reads card numbers, one per line, from a serial card reader on a TCP link (host and port
	 * from the settings); ends when the link closes.
	 */
	public Thread startCardReader(String host, int port) {
		Thread t = new Thread(() -> {
			try (Socket s = new Socket(host, port)) {
				// readLine blocks until a full line arrives and returns null when the peer closes
				// the link, which ends the loop and the thread.
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (!line.isEmpty()) {
						// pendingCard is set before the handler runs, so it already holds this
						// card number while the read is processed.
						pendingCard.set(line);
						onCardRead(line);
					}
				}
			} catch (IOException e) {
				// A failed connect or a broken link is only logged; the thread then ends, and
				// nothing here reconnects.
				Logger.logException(this, e);
			}
		}, "KioskCardReader");
		// A daemon thread does not keep the program running at exit.
		t.setDaemon(true);
		t.start();
		return t;
	}
}
