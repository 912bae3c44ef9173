/*
 * Moves keyboard focus to the login dialog's password field when run.
 */
package unnamed;

final class FocusPasswordTask implements Runnable {
	private LoginDialog dialog;

	FocusPasswordTask(LoginDialog dialg) {
		this.dialog=dialg;
	}

	@Override
	public final void run() {
		dialog.pass.requestFocus();
	}
}
