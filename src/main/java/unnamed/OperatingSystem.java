package unnamed;

/** The operating system the program runs on. */
public enum OperatingSystem {
	/**
	 * OTHER covers every system not matched as one of the three before it.
	 */
	WINDOWS, MAC, LINUX, OTHER
}
