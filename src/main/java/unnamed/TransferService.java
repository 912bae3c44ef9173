/*
 * Each public method opens its own connection from DatabaseConnections, runs its statements on it
 * and commits before the connection closes. The private helpers run on the caller's connection.
 * Documents are tied to transfers through documente.id_transfer, and transferOf turns a document
 * id into its transfer id for delete and invoicing.
 */
package unnamed;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/**
 * Stock transfers (transfers, their items and their document in documente): the report's query,
 * delete, date change and sending to invoicing (a return invoice in facturi_emise).
 */
public final class TransferService {
	private static TransferService instance;

	public static synchronized TransferService getInstance() {
		if (instance == null)
			instance = new TransferService();
		return instance;
	}

	/** The transfers dated in [from, to], oldest first, with their values at entry and exit prices. */
	public Vector<Transfer> query(Date from, Date to) {
		// Left joins keep transfers without items or document: coalesce makes their sums 0 and
		// their documentId 0, and the grouping gives one row per transfer and linked document.
		String sql = "select t.id, ms.nume, md.nume, t.date, coalesce(sum(i.quantity * i.pret_intrare), 0),"
				+ " coalesce(sum(i.quantity * i.pret_iesire), 0), u.name, coalesce(d.id, 0) from transfers t"
				+ " left join magazii ms on ms.id = t.id_magazie_sursa left join magazii md on md.id = t.id_magazie_destinatie"
				+ " left join users u on u.id = t.id_user left join documente d on d.id_transfer = t.id"
				+ " left join transfer_items i on i.id_transfer = t.id where t.date >= ? and t.date <= ?"
				+ " group by t.id, ms.nume, md.nume, t.date, u.name, d.id order by t.date, t.id";
		Vector<Transfer> result = new Vector<>();
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			// Both bounds are inclusive and compared with their time of day.
			ps.setTimestamp(1, new Timestamp(from.getTime()));
			ps.setTimestamp(2, new Timestamp(to.getTime()));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Transfer t = new Transfer();
					t.id = rs.getInt(1);
					t.source = rs.getString(2);
					t.destination = rs.getString(3);
					t.date = rs.getTimestamp(4);
					t.incoming = rs.getDouble(5);
					t.outgoing = rs.getDouble(6);
					t.userName = rs.getString(7);
					t.documentId = rs.getInt(8);
					result.add(t);
				}
			}
			// The commit only ends the read transaction; on an error, the error is logged and the
			// rows read so far are returned, possibly none.
			conn.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return result;
	}

	/** Deletes the transfer of the document, its items and the document; errors are shown on parent. */
	public boolean deleteTransfer(int documentId, Component parent, Date date) {
		try (DbConnection conn = DatabaseConnections.open()) {
			try {
				int transferId = transferOf(conn, documentId);
				// Items go first, then the transfer, then the document, all in one transaction
				// committed together.
				update(conn, "delete from transfer_items where id_transfer = ?", transferId);
				update(conn, "delete from transfers where id = ?", transferId);
				update(conn, "delete from documente where id = ?", documentId);
				conn.commit();
				// The date argument only feeds this message.
				Logger.logInfo(this, "Sters transferul " + transferId + " din " + Formatters.DATE_AND_TIME_FORMAT.format(date));
				return true;
			} catch (SQLException e) {
				// Rolled back before rethrowing, so none of the deletes stay; the outer catch then
				// logs the error, shows it on parent and returns false.
				conn.rollback();
				throw e;
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			Dialogs.showErrorDialog(parent, e.getMessage(), DialogTypes.nuPotContinua);
			return false;
		}
	}

	/** Makes a return invoice for the transfer of the document and links it to the document; its id, or 0. */
	public int sendToInvoice(int documentId) {
		try (DbConnection conn = DatabaseConnections.open()) {
			int transferId = transferOf(conn, documentId);
			int invoiceId;
			// The invoice is marked retur = 1, dated now and tied to the transfer; its new id
			// comes from the returning clause.
			try (PreparedStatement ps = conn.prepareStatement("insert into facturi_emise (date_add, retur, id_transfer) values (?, 1, ?) returning id")) {
				ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
				ps.setInt(2, transferId);
				try (ResultSet rs = ps.executeQuery()) {
					rs.next();
					invoiceId = rs.getInt(1);
				}
			}
			// The link and the insert are committed together; any SQLException, including a
			// document that is not a transfer, is logged and gives 0.
			update(conn, "update documente set id_factura_emisa = ? where id = ?", invoiceId, documentId);
			conn.commit();
			return invoiceId;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return 0;
		}
	}

	/**
	 * Moves the transfer and its document's time_document to the same instant in one commit;
	 * errors reach the caller.
	 */
	public void updateDate(int transferId, Date date) throws SQLException {
		try (DbConnection conn = DatabaseConnections.open()) {
			update(conn, "update transfers set date = ? where id = ?", new Timestamp(date.getTime()), transferId);
			update(conn, "update documente set time_document = ? where id_transfer = ?", new Timestamp(date.getTime()), transferId);
			conn.commit();
		}
	}

	private static int transferOf(DbConnection conn, int documentId) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select id_transfer from documente where id = ?")) {
			ps.setInt(1, documentId);
			try (ResultSet rs = ps.executeQuery()) {
				// A missing document and a null or 0 id_transfer both count as not a transfer,
				// since getInt reads SQL null as 0.
				if (!rs.next() || rs.getInt(1) == 0)
					throw new SQLException("Documentul " + documentId + " nu este un transfer");
				return rs.getInt(1);
			}
		}
	}

	private static void update(DbConnection conn, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			// The row count is ignored, so a statement touching no rows is not an error.
			ps.executeUpdate();
		}
	}
}
