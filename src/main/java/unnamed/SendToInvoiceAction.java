/*
 * Popup-menu handler that, given the invoice right or its override, asks for confirmation and
 * sends the transfer's document to invoicing through the report's transfer service. Users without
 * rights get an error, and the menu stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class SendToInvoiceAction implements ActionListener {

	private Transfer transfer;

	private JPopupMenu menu;

	private TransferRowMouseListener rowListener;

	SendToInvoiceAction(TransferRowMouseListener rowListener, Transfer transfer,
			JPopupMenu menu) {
		this.rowListener = rowListener;
		this.transfer = transfer;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if (TransferReport.hasInvoiceRight(this.rowListener.report)
				|| TransferReport.hasInvoiceOverride(this.rowListener.report)) {

			// The document is sent only when the user confirms.
			if (Dialogs.confirm(this.rowListener.panel, "Factura de retur", "Tipul facturii"))
				TransferReport.getTransferService(this.rowListener.report).sendToInvoice (
						transfer.documentId);

		} else {
			Dialogs.showErrorDialog(this.rowListener.panel, AppInfo.formatMessage(
					DialogTypes.drepturiInsuficienteModificare, new String[0]),
					DialogTypes.nuPotContinua);
			return;
		}
		// Runs whether or not the user confirmed, so cancelling also hides the menu.
		menu.setVisible(false);
	}
}
