package unnamed;

/** Drops the deleted stock (value: its id) from the simple stocks. */
public final class StockDeleteListener implements BaseDao.ObjectListener {
	@Override
	public void objectChanged(int type, Object value) {
		// The type is ignored, and value must be a Number.
		StockAbcProvider.getInstance().remove(((Number) value).intValue());
	}
}
