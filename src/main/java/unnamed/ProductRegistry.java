package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/** Registry of the shared lists kept in the database: account types, client groups, outgoing SMS. */
public final class ProductRegistry {
	private static ProductRegistry instance;

	private final DbSessionManager session = DbSessionManager.getInstance();

	private ProductRegistry() {
	}

	public static synchronized ProductRegistry getInstance() {
		if (instance == null)
			instance = new ProductRegistry();
		return instance;
	}

	/** The account types the payment types are booked to (tip_cont), by id. */
	public Vector<PaymentType> getAccountTypes() throws SQLException {
		Vector<PaymentType> types = new Vector<PaymentType>();
		try (PreparedStatement ps = session.getConnection().prepareStatement("select id, name from tip_cont order by id");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				types.add(new PaymentType(rs.getInt("id"), rs.getString("name")));
		} finally {
			session.release();
		}
		return types;
	}

	/** The groups a client belongs to, by group name; empty for an unknown client. */
	public Vector<ClientGroup> getGroupsForClient(int clientId) {
		Vector<ClientGroup> groups = new Vector<ClientGroup>();
		try (PreparedStatement ps = session.getConnection().prepareStatement(
				"select g.id, g.name from client_groups g inner join clienti_grupuri cg on cg.id_group = g.id where cg.id_client = ? order by g.name")) {
			ps.setInt(1, clientId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					groups.add(new ClientGroup(rs.getInt(1), rs.getString(2)));
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			session.release();
		}
		return groups;
	}

	/** SMS waiting for the gateway (sms.trimis = 0), oldest first. */
	public Vector<SmsMessage> getPendingSms() {
		Vector<SmsMessage> pending = new Vector<SmsMessage>();
		try (PreparedStatement ps = session.getConnection().prepareStatement("select id, nrtel, mesaj from sms where trimis = 0 order by id");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				pending.add(new SmsMessage(rs.getInt(1), rs.getString(2), rs.getString(3)));
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			session.release();
		}
		return pending;
	}

	/** Marks the given SMS as handed to the gateway; all or none. */
	public void markSmsSent(Vector<SmsMessage> sent) {
		try (PreparedStatement ps = session.getConnection().prepareStatement("update sms set trimis = 1 where id = ?")) {
			for (SmsMessage sms : sent) {
				ps.setInt(1, sms.id);
				ps.executeUpdate();
			}
			session.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			session.release();
		}
	}

	// --- issue 10 (deverTOP customer sync): individual clients and their sync flag

	/** The individual clients (persons), with email and the must-sync flag, by id. */
	public Vector<ro.ixsanix.clienti.ClientPersFizica> getIndividualClients() {
		Vector<ro.ixsanix.clienti.ClientPersFizica> clients = new Vector<ro.ixsanix.clienti.ClientPersFizica>();
		try (PreparedStatement ps = session.getConnection().prepareStatement(
				"select c.id, c.idpersfizica, c.email, c.must_sync, p.firstname, p.lastname from clienti c"
						+ " inner join persoane_fizice p on c.idpersfizica = p.id order by c.id");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				ro.ixsanix.clienti.ClientPersFizica c = new ro.ixsanix.clienti.ClientPersFizica();
				c.setId(rs.getInt(1));
				c.setIdPersFizica(rs.getInt(2));
				c.setEmail(rs.getString(3));
				c.setMustSync(rs.getBoolean(4));
				c.setFirstname(rs.getString(5));
				c.setLastname(rs.getString(6));
				clients.add(c);
			}
		} catch (SQLException e) {
			ro.prinezo.utils.noarch.Logger.logException(this, e);
		} finally {
			session.release();
		}
		return clients;
	}

	/** Clears the must-sync flag of the given clients. */
	public void markCustomersSynced(java.util.List<Integer> clientIds) {
		try (PreparedStatement ps = session.getConnection().prepareStatement("update clienti set must_sync = false where id = ?")) {
			for (Integer id : clientIds) {
				ps.setInt(1, id);
				ps.executeUpdate();
			}
			session.commit();
		} catch (SQLException e) {
			ro.prinezo.utils.noarch.Logger.logException(this, e);
		} finally {
			session.release();
		}
	}
}
