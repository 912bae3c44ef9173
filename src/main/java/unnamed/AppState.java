package unnamed;

/** State of the running program other parts look at. */
public final class AppState {
	/**
	 * Created eagerly, so getInstance needs no locking and never returns null.
	 */
	private static final AppState instance = new AppState();
	// a licence request dialog has been opened
	public volatile boolean licenseRequestOpen;

	public static AppState getInstance() {
		return instance;
	}
}
