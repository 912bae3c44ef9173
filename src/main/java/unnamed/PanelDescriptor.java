package unnamed;

/** A panel a module offers: the panel's class name and the title of its tab in the main window. */
public class PanelDescriptor {
	/**
	 * Must name a class with an accessible no-argument constructor; MainWindow builds it by
	 * reflection.
	 */
	public final String className;
	public final String title;

	public PanelDescriptor(String className, String title) {
		this.className = className;
		this.title = title;
	}
}
