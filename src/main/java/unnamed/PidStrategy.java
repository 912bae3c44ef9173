package unnamed;

/** How PidFileUtil reads and writes the PID file and what it does when the recorded process runs. */
public interface PidStrategy {
	PidRecord parse(String content);

	String toContent(int pid);

	// process names the PID must belong to (Windows), none for any
	String[] getProcessNames();

	/**
	 * Called with the record of the process that was found running.
	 */
	void onAlreadyRunning(PidRecord running);
}
