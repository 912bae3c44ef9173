package unnamed;

import javax.swing.JComponent;

// Gives the focus to a component once it is shown.
final class FocusRequestTask implements Runnable {
	private final JComponent component;

	FocusRequestTask(JComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		// The request may be refused while the window is not showing, and it is not retried.
		component.requestFocusInWindow();
	}
}
