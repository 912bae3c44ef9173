package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears both chosen stores so the caller can tell a cancel apart, then closes the dialog.
 */
final class AbortListener implements ActionListener {

    private TransferSelectDialog f;

    AbortListener(TransferSelectDialog f) {
        this.f = f;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        f.sursa = f.destinatie = null;
        f.dispose();
    }
}
