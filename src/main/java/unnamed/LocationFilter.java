package unnamed;

/** A location (restaurant room/section) as filter of reports and printers. */
public final class LocationFilter {
	public int id;
	public String name;

	public LocationFilter(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Only the name is returned, so lists show it; PdaServer writes "id|name" itself.
	 */
	@Override
	public String toString() {
		return name;
	}
}
