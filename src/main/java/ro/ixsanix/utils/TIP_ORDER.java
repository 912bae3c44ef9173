package ro.ixsanix.utils;

/** Kind of an order (orders.tip_order); ALL is only a report filter. */
public enum TIP_ORDER {
	/**
	 * The tip values are what orders.tip_order holds, so they must not change.
	 */
	ALL(0), VANZARE(1), APROVIZIONARE(2);

	public final int tip;

	TIP_ORDER(int tip) {
		this.tip = tip;
	}
}
