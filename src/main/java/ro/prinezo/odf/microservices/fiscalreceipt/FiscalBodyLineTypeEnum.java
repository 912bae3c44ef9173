package ro.prinezo.odf.microservices.fiscalreceipt;

// The kind of a fiscal receipt body line.
public enum FiscalBodyLineTypeEnum {
	/**
	 * name() and valueOf() use these exact identifiers, so renaming one changes its text form.
	 */
	PRODUCT_SALE, DISCOUNT, COMMENT
}
