package unnamed;

/** A stock was updated: the products are sent to the cash register again. */
public final class NativeOnlineStockUpdateListener implements BaseDao.ObjectListener {
	private final NativeOnlineService service;

	public NativeOnlineStockUpdateListener(NativeOnlineService service) {
		this.service = service;
	}

	@Override
	public void objectChanged(int type, Object value) {
		// Which stock changed is ignored; every update resends all active products.
		service.sendProducts();
	}
}
