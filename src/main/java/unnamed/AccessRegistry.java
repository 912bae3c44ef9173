package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Logger;

/**
 * Subscriptions (table subscriptions) and their contract types (contract_types), read in the
 * thread's transaction. Status: 1 paid until valid_to, 2 paid by entries, 3 on credit,
 * 4 suspended.
 */
public final class AccessRegistry {
	/**
	 * Indexed by status. Slot 0 is unused, and out-of-range values read as "?" plus the number,
	 * e.g. "?7".
	 */
	private static final String[] STATUS = { "", "platit", "intrari", "credit", "suspendat" };
	private static AccessRegistry instance;

	public static synchronized AccessRegistry getInstance() {
		if (instance == null)
			instance = new AccessRegistry();
		return instance;
	}

	/** The subscriptions on this card, oldest first; empty when none or on a database error. */
	public Vector<Subscription> findSubscriptions(String cardCode) {
		// Rows read before a database error are still returned.
		Vector<Subscription> result = new Vector<Subscription>();
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"select id, id_client, id_contract_type, name, status, valid_to, entries_left from subscriptions where card_code = ? order by id")) {
			ps.setString(1, cardCode);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Subscription s = new Subscription();
					s.id = rs.getInt(1);
					s.clientId = rs.getInt(2);
					s.contractTypeId = rs.getInt(3);
					s.name = rs.getString(4);
					s.status = rs.getInt(5);
					s.validTo = rs.getDate(6);
					s.entriesLeft = rs.getInt(7);
					s.cardCode = cardCode;
					s.statusText = s.status > 0 && s.status < STATUS.length ? STATUS[s.status] : "?" + s.status;
					result.add(s);
				}
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		// Client names are looked up after the statement is closed. The name is null when the
		// client is unknown.
		for (Subscription s : result) {
			Client c = ProductRegistry.getInstance().getClient(s.clientId);
			s.clientName = c == null ? null : c.toString();
		}
		return result;
	}

	/** The contract type, or null when there is none with this id. */
	public ContractType findContractType(int id) {
		try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
				"select id, name from contract_types where id = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					ContractType t = new ContractType();
					t.id = rs.getInt(1);
					t.name = rs.getString(2);
					return t;
				}
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return null;
	}

	/**
	 * Books an entry on the subscription: with check-in on, an entry more than exitSeconds after
	 * the last one is logged and, for status 2, takes one entry off. Returns what the
	 * subscription is valid for: its valid_to date, or the entries left.
	 */
	public String evaluateAccess(Subscription s, Client client, Timestamp lastCheckin, int exitSeconds,
			String cardCode, boolean checkIn) throws SQLException {
		// An entry within exitSeconds of the last one counts as a re-entry and is not booked. For
		// example, with 300 seconds, an entry 120 seconds later is not booked. 1000L keeps the
		// multiplication from overflowing int.
		boolean reentry = lastCheckin != null && System.currentTimeMillis() - lastCheckin.getTime() < exitSeconds * 1000L;
		if (checkIn && !reentry) {
			// The log row and the decrement below both run in the thread's transaction, which the
			// caller commits.
			AccessLogStore.getInstance().recordClientAccess(client.getId(), "card " + cardCode + " ab " + s.id);
			if (s.status == 2) {
				try (PreparedStatement ps = DbSessionManager.getInstance().getConnection().prepareStatement(
						"update subscriptions set entries_left = entries_left - 1 where id = ?")) {
					ps.setInt(1, s.id);
					ps.executeUpdate();
				}
				// Kept in step with the row, so the returned count matches the database.
				s.entriesLeft--;
			}
		}
		// Status 2 reports the entries left even when no entry was booked.
		if (s.status == 2)
			return s.entriesLeft + " intrari";
		// Every other status reports valid_to as dd.MM.yyyy, or null when it is not set.
		return s.validTo == null ? null : new SimpleDateFormat("dd.MM.yyyy").format(s.validTo);
	}
}
