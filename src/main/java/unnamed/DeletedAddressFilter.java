/*
 * Selects rows whose deleted flag is set, whatever their other flags are.
 */
package unnamed;

public final class DeletedAddressFilter implements AddressFilter {
	public DeletedAddressFilter () {}

	@Override
	public final boolean matches (final AddressRow asc) {
		return asc.deleted;
	}
}
