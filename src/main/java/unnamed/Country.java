package unnamed;

/** A country (countries row). */
public class Country {
	/**
	 * Final fields, so a Country stays as it was read.
	 */
	public final int id;
	public final String name;

	public Country(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
