package unnamed;

/** Told when a key event reaches a production terminal, by terminal name. */
public interface TerminalListener {
	/**
	 * Only the terminal's name is passed, not the key itself.
	 */
	void onKeyReceived(String terminalName);
}
