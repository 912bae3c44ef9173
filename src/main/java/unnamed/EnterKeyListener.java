/*
 * Lets the Enter key submit the login dialog. Releasing Enter clicks the dialog's OK button, which
 * runs whatever that button's own listeners do.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EnterKeyListener implements KeyListener {
	private LoginDialog dialog;

	EnterKeyListener(LoginDialog dialg) {
		this.dialog=dialg;
	}

	/**
	 * Only key releases matter, so press and type events are ignored.
	 */
	@Override
	public final void keyPressed(KeyEvent evt) {
	}

	@Override
	public final void keyReleased(KeyEvent evt) {
		if(evt.getKeyCode()==KeyEvent.VK_ENTER) {
			dialog.ok.doClick();
		}
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	}
}
