package unnamed;

import javax.swing.JPanel;

/** A panel shown as a tab of the main window; doStuff builds it once it is created. */
public abstract class BasePanel extends JPanel {
	/**
	 * Called after construction, which keeps the building work out of the constructor.
	 */
	public abstract void doStuff();
}
