package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Builds the card code one typed character at a time from key events on the content pane.
 */
final class CardCodeKeyListener implements KeyListener {

    private LoginDialog f;
    private boolean noLengthCheck;

    CardCodeKeyListener(LoginDialog f, boolean noLengthCheck) {
        this.f = f;
        this.noLengthCheck = noLengthCheck;
    }

    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
    }

    public final void keyTyped(KeyEvent ke) {
        char c = ke.getKeyChar();
        if (noLengthCheck) {
            f.codAutentificare += c;
        } else {
            // Without a pattern the dialog closes as soon as the code reaches the configured
            // length; extra keys before that, Enter included, count towards it.
            f.codAutentificare += c;
            if (f.codAutentificare.length() == AppConfig.getInstance().getInt("codAutentificareLength")) {
                f.dispose();
            }
        }
    }
}
