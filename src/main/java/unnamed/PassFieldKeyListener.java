/*
 * Submits the login when Enter is released in the password field, by clicking the OK button
 * programmatically, which runs LoginOkListener.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class PassFieldKeyListener implements KeyListener {

    private LoginDialog f;

    PassFieldKeyListener(LoginDialog f) {
        this.f = f;
    }

    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            f.ok.doClick();
        }
    }

    public final void keyTyped(KeyEvent ke) {
    }

}
