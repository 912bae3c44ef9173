package unnamed;

/** A menu (meniuri): days and hours it applies; status 1 live, 2 deactivated. */
public final class Menu {
	public int id;
	public String label;
	public boolean active;
	public String days;
	public String startTime;
	public String stopTime;
	public String codSync;
	public int status;

	/**
	 * Lists and combo boxes show the menu by its label.
	 */
	@Override
	public String toString() {
		return label;
	}
}
