package unnamed;

/** A store (magazie, table magazii) that stock is transferred from or to. */
public class Store {
	public int id;
	public String name;

	public Store(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		// Lists and buttons that show a Store display its name.
		return name;
	}
}
