/*
 * Reads and writes tyre-storage data over JDBC: models by code, the last stored tyre of a code,
 * clients, fise and their tyres. Every public method opens its own connection from
 * DatabaseConnections, closes it through try-with-resources and commits after reads as well as
 * writes. Read methods log an SQLException and return an empty or partial list, null or a default;
 * write methods pass it to the caller. saveFisa does its whole save in one transaction so a fisa
 * and its tyre rows change together.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.hotelanvelope.Fisa;
import ro.prinezo.utils.noarch.Logger;

/**
 * Tyre storage data: models by code (anvelope_modele), fise (hotel_anvelope_fise) and their tyres
 * (hotel_anvelope_items), the clients offered on a fisa.
 */
public final class TyreDataService {
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static TyreDataService instance;

	/** A client offered on a fisa. */
	public static final class ClientEntry {
		public final int id;
		public final String name;

		public ClientEntry(int id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			// Equality and hashCode use the id only, so two entries for one client with different
			// names are equal; toString gives the name so a list shows it.
			return o instanceof ClientEntry && ((ClientEntry) o).id == id;
		}

		@Override
		public int hashCode() {
			return id;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static synchronized TyreDataService getInstance() {
		if (instance == null)
			instance = new TyreDataService();
		return instance;
	}

	/** The next numeric code not used by a model. */
	public int nextCode() {
		// Only codes of one to nine digits are counted, so the integer cast never meets a
		// non-numeric code and the value fits in an int. Example: codes 5, 12 and A7 give a max of
		// 12 and a result of 13; with no numeric code coalesce yields 0 and the result is 1.
		try (DbConnection conn = DatabaseConnections.open();
				PreparedStatement ps = conn.prepareStatement("select coalesce(max(cod::integer), 0) + 1 from anvelope_modele where cod ~ '^[0-9]{1,9}$'");
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			int code = rs.getInt(1);
			conn.commit();
			return code;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return 1;
		}
	}

	/** The model with this code, or null. */
	public TyreModel findModel(String code) {
		// models orders by code, so if several rows share the code, the first in that order is
		// returned.
		Vector<TyreModel> found = models("where cod = ?", code);
		return found.isEmpty() ? null : found.get(0);
	}

	public Vector<TyreModel> getModels() {
		return models("");
	}

	/**
	 * The where text is appended as it is, and params are bound to its ? marks in order from 1; an
	 * empty where gives all models. An SQLException is logged and the rows read before it are
	 * returned, often none.
	 */
	private Vector<TyreModel> models(String where, Object... params) {
		Vector<TyreModel> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open();
				PreparedStatement ps = conn.prepareStatement("select cod, marca, nume, indice_sarcina, indice_viteza from anvelope_modele " + where + " order by cod")) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					TyreModel m = new TyreModel();
					m.code = rs.getString(1);
					m.brand = rs.getString(2);
					m.name = rs.getString(3);
					m.loadIndex = rs.getString(4);
					m.speedIndex = rs.getString(5);
					result.add(m);
				}
			}
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	/** Size and DOT of the last tyre stored under this code, or null. */
	public TyreSummary findSummary(String code) {
		// The highest id is taken as the last tyre stored under the code; the result is null when
		// the code has no tyre or the query fails.
		String sql = "select latime, inaltime, diametru, dot from hotel_anvelope_items where cod_model = ? order by id desc limit 1";
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, code);
			TyreSummary s = null;
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					s = new TyreSummary();
					s.width = rs.getDouble(1);
					s.height = rs.getDouble(2);
					s.diameter = rs.getDouble(3);
					s.dot = rs.getString(4);
				}
			}
			conn.commit();
			return s;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	public Vector<ClientEntry> getClients() {
		// The left join keeps clients without a person row; their name comes out empty after trim,
		// since both parts coalesce to empty. Rows sort by that name, then by id.
		String sql = "select c.id, trim(coalesce(pf.lastname, '') || ' ' || coalesce(pf.firstname, '')) from clienti c"
				+ " left join persoane_fizice pf on pf.id = c.idpersfizica order by 2, 1";
		Vector<ClientEntry> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				result.add(new ClientEntry(rs.getInt(1), rs.getString(2)));
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	/** The fise not deleted, newest first. */
	public Vector<Fisa> getFise() {
		String sql = "select f.id, f.numar, f.id_client, f.km, f.stare, trim(coalesce(pf.lastname, '') || ' ' || coalesce(pf.firstname, '')),"
				+ " f.nr_auto, f.data, f.termen, f.pret, f.discount from hotel_anvelope_fise f left join clienti c on c.id = f.id_client"
				+ " left join persoane_fizice pf on pf.id = c.idpersfizica where f.stare <> ? order by f.numar desc";
		Vector<Fisa> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			// Newest here means the highest numar, not the latest date.
			ps.setInt(1, FisaState.DELETED.state);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Fisa f = new Fisa();
					f.id = rs.getInt(1);
					f.number = rs.getInt(2);
					f.clientId = rs.getInt(3);
					f.mileage = rs.getInt(4);
					f.state = rs.getInt(5);
					f.clientName = rs.getString(6);
					f.plateNumber = rs.getString(7);
					f.date = rs.getTimestamp(8);
					f.dueDate = rs.getTimestamp(9);
					f.price = rs.getDouble(10);
					f.discount = rs.getDouble(11);
					result.add(f);
				}
			}
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	public Vector<TyreItem> getItems(int fisaId) {
		String sql = "select cod_model, latime, inaltime, diametru, dot, uzura, observatii, janta, detalii_janta"
				+ " from hotel_anvelope_items where id_fisa = ? order by id";
		Vector<TyreItem> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setInt(1, fisaId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					TyreItem i = new TyreItem();
					i.modelCode = rs.getString(1);
					i.width = rs.getDouble(2);
					i.height = rs.getDouble(3);
					i.diameter = rs.getDouble(4);
					i.dot = rs.getString(5);
					i.wear = rs.getDouble(6);
					i.notes = rs.getString(7);
					// janta is stored as 1 for a rim; any other value reads as no rim.
					i.hasRim = rs.getInt(8) == 1;
					i.rimDetails = rs.getString(9);
					result.add(i);
				}
			}
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	/** Saves the fisa (a new one gets an id and the next number) and replaces its tyres. */
	public void saveFisa(Fisa f, Vector<TyreItem> items) throws SQLException {
		try (DbConnection conn = DatabaseConnections.open()) {
			try {
				// An id of 0 marks a new fisa: the insert takes the current maximum number plus
				// one and writes the returned id and number back into f. The date is written only
				// here, never by the update below.
				if (f.id == 0) {
					try (PreparedStatement ps = conn.prepareStatement("insert into hotel_anvelope_fise (numar, data) values"
							+ " ((select coalesce(max(numar), 0) + 1 from hotel_anvelope_fise), ?) returning id, numar")) {
						ps.setTimestamp(1, f.date);
						try (ResultSet rs = ps.executeQuery()) {
							rs.next();
							f.id = rs.getInt(1);
							f.number = rs.getInt(2);
						}
					}
				}
				// Runs for new and existing fise alike, so every other column is overwritten from
				// f.
				update(conn, "update hotel_anvelope_fise set id_client = ?, nr_auto = ?, km = ?, termen = ?, pret = ?, discount = ?, stare = ? where id = ?",
						f.clientId, f.plateNumber, f.mileage, f.dueDate, f.price, f.discount, f.state, f.id);
				// The tyres are replaced wholesale: all old rows go, then each item of the list is
				// inserted; an empty list leaves the fisa with no tyres.
				update(conn, "delete from hotel_anvelope_items where id_fisa = ?", f.id);
				for (TyreItem i : items)
					update(conn, "insert into hotel_anvelope_items (id_fisa, cod_model, latime, inaltime, diametru, dot, uzura, observatii, janta, detalii_janta)"
							+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", f.id, i.modelCode, i.width, i.height, i.diameter, i.dot, i.wear, i.notes,
							i.hasRim ? 1 : 0, i.rimDetails);
				// One commit covers the number, the fisa and its tyres; any SQLException rolls all
				// of it back and reaches the caller.
				conn.commit();
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			}
		}
	}

	/** Takes a new code as a model like the given one (brand, name, indices). */
	public void addModel(String code, TyreModel like) throws SQLException {
		try (DbConnection conn = DatabaseConnections.open()) {
			// Only brand, name and indices are copied from like; its own code is not used.
			update(conn, "insert into anvelope_modele (cod, marca, nume, indice_sarcina, indice_viteza) values (?, ?, ?, ?, ?)", code,
					like.brand, like.name, like.loadIndex, like.speedIndex);
			conn.commit();
		}
	}

	public void setState(int fisaId, FisaState state) throws SQLException {
		try (DbConnection conn = DatabaseConnections.open()) {
			update(conn, "update hotel_anvelope_fise set stare = ? where id = ?", state.state, fisaId);
			conn.commit();
		}
	}

	/**
	 * Binds each param with setObject at positions 1 to n in order, so the values must match the ?
	 * marks of the statement one for one.
	 */
	private static void update(DbConnection conn, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
		}
	}
}
