package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

/** Registry of the shared lists kept in the database: account types, clients and their groups, outgoing SMS. */
public final class ProductRegistry {
	private static ProductRegistry instance;

	private final DbSessionManager session = DbSessionManager.getInstance();

	private ProductRegistry() {
	}

	/**
	 * Created lazily on the first call; synchronized so that concurrent first calls get one
	 * instance.
	 */
	public static synchronized ProductRegistry getInstance() {
		if (instance == null)
			instance = new ProductRegistry();
		return instance;
	}

	/** The account types the payment types are booked to (tip_cont), by id. */
	public Vector<PaymentType> getAccountTypes() throws SQLException {
		Vector<PaymentType> types = new Vector<PaymentType>();
		// Unlike the methods below, SQL errors reach the caller here; the connection is released
		// either way.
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
			// On a SQL error the groups read so far are returned, possibly none.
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
			// Committed once after every update has run, so a failure part way leaves the batch
			// uncommitted here. Empty input commits with nothing changed.
			session.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			session.release();
		}
	}

	// --- deverTOP customer sync: individual clients and their sync flag

	/** The individual clients (persons), with email and the must-sync flag, by id. */
	public Vector<ro.ixsanix.clienti.ClientPersFizica> getIndividualClients() {
		Vector<ro.ixsanix.clienti.ClientPersFizica> clients = new Vector<ro.ixsanix.clienti.ClientPersFizica>();
		// The inner join leaves out clients without a person row, such as companies.
		try (PreparedStatement ps = session.getConnection().prepareStatement(
				"select c.id, c.idpersfizica, c.email, c.must_sync, p.firstname, p.lastname from clienti c"
						+ " inner join persoane_fizice p on c.idpersfizica = p.id order by c.id");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// The full constructor, which also sets the lower-case name the search combo filters on.
				ro.ixsanix.clienti.ClientPersFizica c = new ro.ixsanix.clienti.ClientPersFizica(rs.getInt(1), rs.getInt(2), 0, 0,
						rs.getString(5), rs.getString(6), null, null, 0, 0, null, null, null, null, null, null, null, null, null, null);
				// Columns by position: 3 is email, 4 is must_sync, 5 and 6 are the names.
				c.setEmail(rs.getString(3));
				c.setMustSync(rs.getBoolean(4));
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
			// One commit after all ids, as in markSmsSent.
			session.commit();
		} catch (SQLException e) {
			ro.prinezo.utils.noarch.Logger.logException(this, e);
		} finally {
			session.release();
		}
	}

	// --- clients (clienti, with the person in persoane_fizice or the company in persoane_juridice)

	private static final String CLIENT_SELECT = "select c.id, c.idpersfizica, c.idpersjuridica, c.email, c.adresa, c.oras, c.telefon_fix,"
			+ " c.telefon_mobil, c.id_country, c.status, pf.firstname, pf.lastname, pf.id_buletin, pj.name, pj.cui, pj.j, pj.alias,"
			+ " pj.bank, pj.iban from clienti c left join persoane_fizice pf on pf.id = c.idpersfizica"
			+ " left join persoane_juridice pj on pj.id = c.idpersjuridica";

	/**
	 * The client with this id (a company when it has one in persoane_juridice, else a person), or
	 * null when unknown. Read on a connection of its own, so no transaction is left open.
	 */
	public ro.ixsanix.utils.Client getClient(int id) {
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(CLIENT_SELECT + " where c.id = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				ro.ixsanix.utils.Client client = rs.next() ? readClient(rs) : null;
				conn.commit();
				return client;
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			// A SQL error also returns null, so callers cannot tell it apart from an unknown id.
			return null;
		}
	}

	/** The identity card (buletine) of a person, or null. */
	public ro.ixsanix.clienti.BiCi getIdCard(int idBuletin) {
		// Ids of 0 or less skip the load; readClient gives 0 for a person with no card.
		return idBuletin > 0 ? ro.ixsanix.clienti.BiCi.load(idBuletin) : null;
	}

	/** The company clients with this fiscal code (CUI), by id; in the caller's transaction. */
	public Vector<ro.ixsanix.clienti.ClientPersJuridica> findLegalClients(String cui) throws SQLException {
		Vector<ro.ixsanix.clienti.ClientPersJuridica> found = new Vector<ro.ixsanix.clienti.ClientPersJuridica>();
		// Uses the session connection without releasing it; the caller's transaction owns it.
		try (PreparedStatement ps = session.getConnection().prepareStatement(CLIENT_SELECT + " where pj.cui = ? order by c.id")) {
			ps.setString(1, cui);
			try (ResultSet rs = ps.executeQuery()) {
				// A cui match implies a joined company row, so for positive company ids readClient
				// builds a company and the cast holds.
				while (rs.next())
					found.add((ro.ixsanix.clienti.ClientPersJuridica) readClient(rs));
			}
		}
		return found;
	}

	/**
	 * Inserts the company and its client row with the given status code, in the caller's
	 * transaction (committed with it); sets the new ids on the bean, announces it (ExportType.CLIENTI)
	 * and returns the client id.
	 */
	public int saveLegalClient(ro.ixsanix.clienti.ClientPersJuridica pj, String status) throws SQLException {
		// No commit and no release here; both belong to the caller.
		DbConnection conn = session.getConnection();
		// The company row goes first; its returned id becomes the client row's idpersjuridica.
		try (PreparedStatement ps = conn.prepareStatement(
				"insert into persoane_juridice (name, cui, j, alias, bank, iban) values (?, ?, ?, ?, ?, ?) returning id")) {
			ps.setString(1, pj.getCompanyName());
			ps.setString(2, pj.getCui());
			ps.setString(3, pj.getJ());
			ps.setString(4, pj.getAlias());
			ps.setString(5, pj.getBank());
			ps.setString(6, pj.getBankIban());
			pj.setIdPersJuridica(returnedId(ps));
		}
		// " 1 " parses to 1. A non-numeric status throws after the company row is already inserted
		// in the transaction.
		pj.setStatus(Integer.parseInt(status.trim()));
		try (PreparedStatement ps = conn.prepareStatement("insert into clienti (idpersjuridica, email, adresa, oras, telefon_fix,"
				+ " telefon_mobil, id_country, status) values (?, ?, ?, ?, ?, ?, ?, ?) returning id")) {
			ps.setInt(1, pj.getIdPersJuridica());
			ps.setString(2, pj.getEmail());
			ps.setString(3, pj.getAddress1());
			ps.setString(4, pj.getCity());
			ps.setString(5, pj.getTelefonFix());
			ps.setString(6, pj.getTelefonMobil());
			ps.setInt(7, pj.getIdCountry());
			ps.setInt(8, pj.getStatus());
			pj.setId(returnedId(ps));
		}
		// Listeners hear of the client before the caller commits.
		DataEventHub.getInstance().notifyObjectListeners(ExportType.CLIENTI.eventType, pj);
		return pj.getId();
	}

	private static int returnedId(PreparedStatement ps) throws SQLException {
		try (ResultSet rs = ps.executeQuery()) {
			// Assumes the insert returned a row.
			rs.next();
			return rs.getInt(1);
		}
	}

	private static ro.ixsanix.utils.Client readClient(ResultSet rs) throws SQLException {
		ro.ixsanix.utils.Client c;
		// A NULL idpersjuridica reads as 0, so clients without a company take the person branch.
		int idPersJuridica = rs.getInt("idpersjuridica");
		if (idPersJuridica > 0) {
			// Built with the full constructors, which also set the lower-case name the search combo filters on.
			c = new ro.ixsanix.clienti.ClientPersJuridica(0, idPersJuridica, rs.getString("name"), rs.getString("cui"), rs.getString("j"),
					null, null, rs.getString("bank"), rs.getString("iban"), 0, null, null, null, null, null, null, null, 0, 0, null, 0, 0,
					null, null, null, null, rs.getString("alias"), null, 0);
		} else {
			c = new ro.ixsanix.clienti.ClientPersFizica(0, rs.getInt("idpersfizica"), rs.getInt("id_buletin"), 0, rs.getString("firstname"),
					rs.getString("lastname"), null, null, 0, 0, null, null, null, null, null, null, null, null, null, null);
		}
		// Both constructors get 0 as id; the real id and the shared fields are set afterwards.
		c.setId(rs.getInt("id"));
		c.setEmail(rs.getString("email"));
		c.setAddress1(rs.getString("adresa"));
		c.setCity(rs.getString("oras"));
		c.setTelefonFix(rs.getString("telefon_fix"));
		c.setTelefonMobil(rs.getString("telefon_mobil"));
		c.setIdCountry(rs.getInt("id_country"));
		c.setStatus(rs.getInt("status"));
		return c;
	}
}
