package unnamed;

/** Reloads the simple stocks when the stocks were changed as a whole. */
public final class StockListener implements RefreshListener {
	@Override
	public void refresh() {
		// The first call also loads inside getInstance, so the stocks are read twice then.
		StockAbcProvider.getInstance().reload();
	}
}
