package unnamed;

/** Products changed: they are sent to the cash register again. */
public final class NativeOnlineListener implements RefreshListener {
	private final NativeOnlineService service;

	public NativeOnlineListener(NativeOnlineService service) {
		this.service = service;
	}

	@Override
	public void refresh() {
		// This resends every active product, not only the changed ones.
		service.sendProducts();
	}
}
