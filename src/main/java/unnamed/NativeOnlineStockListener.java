package unnamed;

/** A stock was added or removed: the products are sent to the cash register again. */
public final class NativeOnlineStockListener implements BaseDao.ObjectListener {
	private final NativeOnlineService service;

	public NativeOnlineStockListener(NativeOnlineService service) {
		this.service = service;
	}

	@Override
	public void objectChanged(int type, Object value) {
		// Type and value are ignored; any stock added or removed resends the full product list.
		service.sendProducts();
	}
}
