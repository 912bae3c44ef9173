/*
 * Cancel handler for the transfer dialog: it sets both the source and destination stores to null,
 * then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AbortListener implements ActionListener {

    private TransferSelectDialog dialog;

    AbortListener(TransferSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.sursa = dialog.destinatie = null;
        dialog.dispose();
    }
}
