package unnamed;

/** Re-reads the changed stock (value: its id) in the simple stocks. */
public final class StockUpdateListener implements BaseDao.ObjectListener {
	@Override
	public void objectChanged(int type, Object value) {
		// The type is ignored, and value must be a Number holding the stock id.
		StockAbcProvider.getInstance().update(((Number) value).intValue());
	}
}
