package ro.ixsanix.nomenclatura;

/** Kind of record linked to an outside system's code (sync_links.resource_type). */
public enum ProductSyncResourceType {
	/**
	 * The only kind: every sync link here points at a product.
	 */
	PRODUCT
}
