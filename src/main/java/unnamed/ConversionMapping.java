package unnamed;

/** Accounting export code of a stock or product (conta_export_mapping); -1 where unset. */
public final class ConversionMapping {
	public String codExtern;
	/**
	 * productId and stockId each hold -1 where the row leaves them unset.
	 */
	public int productId;
	public int stockId;
	public double tva;
}
