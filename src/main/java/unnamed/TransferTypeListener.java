/*
 * Handles a click on one transfer-type button of the dialog. It checks that both a source and a
 * destination store are chosen and that their ids differ, and only then stores this button's type
 * in the dialog and closes it. On either failure it shows an error and the dialog stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.TIP_TRANSFER_PRINT;

/** A transfer type button: with two different stores picked, keeps the type and closes the dialog. */
final class TransferTypeListener implements ActionListener {
	private final TransferSelectDialog dialog;
	private final TIP_TRANSFER_PRINT type;

	TransferTypeListener(TransferSelectDialog dialog, TIP_TRANSFER_PRINT type) {
		this.dialog = dialog;
		this.type = type;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog.sursa == null || dialog.destinatie == null) {
			Dialogs.showErrorDialog(dialog, "Selectati magazia sursa si magazia destinatie", DialogTypes.nuPotContinua);
			return;
		}
		if (dialog.sursa.id == dialog.destinatie.id) {
			Dialogs.showErrorDialog(dialog, "Sursa si destinatia trebuie sa difere", DialogTypes.nuPotContinua);
			return;
		}
		dialog.tipTransferPrint = type;
		dialog.dispose();
	}
}
