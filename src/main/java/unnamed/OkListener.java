/*
 * Confirms a ChoicePanel. The combo's selected item is stored in selected only when its runtime
 * class name equals the expected name. Otherwise selected keeps its earlier value. The dialog is
 * closed in both cases.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
    private ChoicePanel owner;
    private String expectedClassName;

    OkListener(ChoicePanel owner, String expectedClassName) {
        this.owner = owner;
        this.expectedClassName = expectedClassName;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object candidate = owner.clienti.getSelectedItem();
        // accept the selection only if it has the expected type
        if (candidate != null && candidate.getClass().getName().equals(expectedClassName)) {
            owner.selected = candidate;
        } else {
            if (owner.dialog != null) {
                owner.dialog.dispose();
            }
        }

        if (owner.dialog != null) {
            owner.dialog.dispose();
        }
    }
}
