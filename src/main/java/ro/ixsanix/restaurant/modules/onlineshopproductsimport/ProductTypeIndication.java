package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

/** What an imported product is: goods bought and resold, or a finished product made in house. */
public enum ProductTypeIndication {
	/**
	 * Code that stores or sends these by name depends on the exact spelling.
	 */
	MARFA, PRODUS_FINIT
}
