/*
 * A predicate that decides whether an address row is selected, based on its state.
 */
package unnamed;

public interface AddressFilter {
	public abstract boolean matches (AddressRow asc);
}
