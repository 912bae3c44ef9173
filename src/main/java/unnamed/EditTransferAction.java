/*
 * Popup-menu handler that opens the clicked transfer for editing through the report's action
 * object when the user holds the edit right or its override; otherwise it shows an
 * insufficient-rights error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class EditTransferAction implements ActionListener {

	private Transfer transfer;

	private JPopupMenu menu;

	private TransferRowMouseListener rowListener;

	EditTransferAction(TransferRowMouseListener rowListener, Transfer transfer,
			JPopupMenu menu) {
		this.rowListener = rowListener;
		this.transfer = transfer;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if (TransferReport.hasEditRight(this.rowListener.report)
				|| TransferReport.hasEditOverride(this.rowListener.report)) {
			this.rowListener.report.action.edit(transfer);
		} else {
			Dialogs.showErrorDialog(this.rowListener.panel, AppInfo.formatMessage(
					DialogTypes.drepturiInsuficienteModificare, new String[0]),
					DialogTypes.nuPotContinua);
			// The early return keeps the menu open after the error dialog; unlike deletion, no
			// table refresh follows an edit.
			return;
		}
		menu.setVisible(false);
	}
}
