package unnamed;

/** What an edit panel is doing: a new record or an existing one; null when it edits nothing. */
public enum PanelMode {
	/**
	 * A field of this type may be null, and switching on null throws NullPointerException.
	 */
	ADD, EDIT
}
