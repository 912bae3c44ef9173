/*
 * Moves focus from the user name field to the password field when Enter is released, so a full
 * login is typed as name, Enter, password, Enter.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class UserFieldKeyListener implements KeyListener {

    private LoginDialog f;

    UserFieldKeyListener(LoginDialog f) {
        this.f = f;
    }

    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            f.pass.requestFocus();
        }
    }

    public final void keyTyped(KeyEvent ke) {
    }

}
