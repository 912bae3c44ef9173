/*
 * Selects rows flagged as added or modified; the deleted flag is not consulted.
 */
package unnamed;

public final class ChangedAddressFilter implements AddressFilter {
	public ChangedAddressFilter () {}

	@Override
	public final boolean matches (final AddressRow asc) {
		if (asc.added || asc.modified) {
			return true;
		} else {
			return false;
		}
	}
}
