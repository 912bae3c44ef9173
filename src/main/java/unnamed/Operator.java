package unnamed;

/** A user of the program (waiter, cashier, employee): a row of table users. */
public class Operator {
	public int id;
	public String name, email;
	// the production terminal key bound to the user
	public String key;

	/**
	 * Lists and combo boxes show the user by name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
