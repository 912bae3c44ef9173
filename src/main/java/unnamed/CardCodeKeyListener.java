/*
 * Collects the characters typed into the login dialog's content pane, where a card reader's
 * keystrokes arrive, and appends each one to the dialog's codAutentificare.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class CardCodeKeyListener implements KeyListener {

    private LoginDialog dialog;
    private boolean noLengthCheck;

    CardCodeKeyListener(LoginDialog dialog, boolean noLengthCheck) {
        this.dialog = dialog;
        this.noLengthCheck = noLengthCheck;
    }

    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
    }

    public final void keyTyped(KeyEvent ke) {
        char c = ke.getKeyChar();
        if (noLengthCheck) {
            dialog.codAutentificare += c;
        } else {
            dialog.codAutentificare += c;
            // In fixed-length mode the dialog closes on the keystroke that makes the code exactly
            // the configured length. For example, with codAutentificareLength 8, the eighth
            // character closes it.
            if (dialog.codAutentificare.length() == AppConfig.getInstance().getInt("codAutentificareLength")) {
                dialog.dispose();
            }
        }
    }
}
