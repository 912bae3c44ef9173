/*
 * Deletes the user_log rows matching the criteria of the report's last query. It first checks that
 * rows are shown and asks the user to confirm with their count, then reloads the report's table.
 * The period is inclusive at both ends, and a null operator or operation in the criteria means no
 * filter on user or on operation.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

import ro.ixsanix.users.gui.UserLogReport;
import ro.prinezo.utils.noarch.Logger;

/** "Sterge": after confirmation deletes from user_log the actions of the last query (its period, user and operation), then reloads. */
public final class UserDeleteListener implements ActionListener {
	private final UserLogReport report;
	private final UserLogReport parent;

	public UserDeleteListener(UserLogReport report, UserLogReport parent) {
		this.report = report;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Hashtable criteria = report.criteria;
		if (criteria == null || report.data.isEmpty()) {
			Dialogs.showErrorDialog(parent, "Nu sunt actiuni afisate", DialogTypes.nuPotContinua);
			return;
		}
		if (!Dialogs.confirm(parent, "Doriti sa stergeti cele " + report.data.size() + " actiuni afisate", DialogTypes.confirmare))
			return;
		Date from = (Date) criteria.get(CriteriaKeys.START_DATE), to = (Date) criteria.get(CriteriaKeys.END_DATE);
		Operator operator = (Operator) criteria.get(CriteriaKeys.OPERATOR);
		String operation = (String) criteria.get(CriteriaKeys.OPERATION_TYPE);
		// Each filter value is bound twice: an id of -1 turns the user test off, and a null
		// operation makes its first test true. The text cast gives that null parameter a type.
		String sql = "delete from user_log where date >= ? and date <= ? and (? = -1 or id_user = ?) and (?::text is null or operation = ?)";
		try (DbConnection conn = DatabaseConnections.open(); PreparedStatement ps = conn.prepareStatement(sql)) {
			int id = operator == null ? -1 : operator.id;
			ps.setTimestamp(1, new Timestamp(from.getTime()));
			ps.setTimestamp(2, new Timestamp(to.getTime()));
			ps.setInt(3, id);
			ps.setInt(4, id);
			ps.setString(5, operation);
			ps.setString(6, operation);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			Dialogs.showErrorDialog(parent, ex.getMessage(), DialogTypes.nuPotContinua);
		}
		// The table is reloaded even when the delete failed.
		report.refreshTable();
	}
}
