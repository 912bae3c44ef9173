/*
 * Cancels a ChoicePanel: its selected value becomes null, and the attached dialog, if any, is
 * closed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private ChoicePanel owner;

    CancelListener(ChoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.selected = null;
        if (owner.dialog != null) {
            owner.dialog.dispose();
        }
    }
}
