package unnamed;

/** Told that the data of the event type it was registered for changed and must be reloaded. */
public interface RefreshListener {
	/**
	 * No argument says what changed, so implementations reload everything they hold.
	 */
	void refresh();
}
