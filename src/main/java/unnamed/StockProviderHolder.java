package unnamed;

/** Holds the stock provider the program reads stocks from; null when no stock module installed one. */
public final class StockProviderHolder {

	/**
	 * Created at class load, so getInstance needs no locking; stockProvider itself is
	 * unsynchronized.
	 */
	private static final StockProviderHolder instance = new StockProviderHolder();

	public StockAbcProvider stockProvider;

	public static StockProviderHolder getInstance() {
		return instance;
	}
}
