package ro.ixsanix.restaurant.gui.livrari;

// The deliveries screen's settings that its modules switch on.
public final class LivrariMainPanel {
	/** Set by the orders import module when it starts. */
	public static boolean ordersImportEnabled;

	/**
	 * Holds only static settings and is never instantiated.
	 */
	private LivrariMainPanel() {
	}
}
