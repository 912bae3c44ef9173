/*
 * Popup-menu handler that deletes the clicked transfer after a permission check and a confirmation
 * dialog, then hides the menu and reloads the report table. It reads the report and panel from the
 * TransferRowMouseListener that built the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class DeleteTransferAction implements ActionListener {

	private Transfer transfer;

	private JPopupMenu menu;

	private TransferRowMouseListener rowListener;

	DeleteTransferAction(TransferRowMouseListener rowListener, Transfer transfer,
			JPopupMenu menu) {
		this.rowListener = rowListener;
		this.transfer = transfer;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// Either the delete right or its override is enough.
		if (TransferReport.hasDeleteRight(this.rowListener.report)
				|| TransferReport.hasDeleteOverride(this.rowListener.report)) {

			if (Dialogs.confirm(this.rowListener.panel,
					"Doriti sa stergeti acest transfer",
					DialogTypes.confirmare))
				TransferReport.getTransferService(this.rowListener.report).deleteTransfer (
						transfer.documentId, this.rowListener.panel, transfer.date);

		} else {
			Dialogs.showErrorDialog(this.rowListener.panel, AppInfo.formatMessage(
					DialogTypes.drepturiInsuficienteModificare, new String[0]),
					DialogTypes.nuPotContinua);
			// Without rights the method returns early, so the menu stays visible and the table is
			// not refreshed.
			return;
		}
		// Also reached when the user cancels the confirmation, so the table refreshes even when
		// nothing was deleted.
		menu.setVisible(false);
		this.rowListener.report.refreshTable();
	}
}
