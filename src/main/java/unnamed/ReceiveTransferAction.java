/*
 * Popup-menu handler for receiving a transfer. With the receive right or its override it only
 * shows a not-implemented message; without them it shows an insufficient-rights error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class ReceiveTransferAction implements ActionListener {

	private JPopupMenu menu;

	private TransferRowMouseListener rowListener;

	ReceiveTransferAction(TransferRowMouseListener rowListener, JPopupMenu menu) {
		this.rowListener = rowListener;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if (TransferReport.hasReceiveRight(this.rowListener.report)
				|| TransferReport.hasReceiveOverride(this.rowListener.report)) {
			Dialogs.showErrorDialog(this.rowListener.panel,
					DialogTypes.functieNeimplementata,
					DialogTypes.nuPotContinua);
		} else {
			Dialogs.showErrorDialog(this.rowListener.panel, AppInfo.formatMessage(
					DialogTypes.drepturiInsuficienteModificare, new String[0]),
					DialogTypes.nuPotContinua);
			// Only the permitted path reaches menu.setVisible(false); the refused path leaves the
			// menu shown.
			return;
		}
		menu.setVisible(false);
	}
}
