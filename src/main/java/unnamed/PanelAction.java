package unnamed;

// What an add / edit panel's owner does to bring its tab forward.
public interface PanelAction {
	/**
	 * Called on the owner so the panel's tab comes to the front.
	 */
	void selectTab();
}
