package ro.ixsanix.restaurant.modules.devertopimport;

import java.util.Map;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;

/**
 * devertop_orders_import.json: per alias (the order's origin) the URL its orders are pulled from, the
 * feedback URL (with an {orderid} placeholder) and the location the orders go to; the payment type
 * remapping, the fallback operator and what an unknown product is created as.
 */
public class DeverTopImportConfigs {
	/**
	 * No defaults: any map left out of the file is null.
	 */
	private Map<String, String> pullOrdersUrls;
	private Map<String, String> pushFeedbackUrls;
	private Map<String, String> locationsPerAlias;
	private Map<String, String> paymentDetailsToPaymentTypeRemapping;
	/**
	 * The operator used when an order names none that matches.
	 */
	private String operatorAsFallback;
	private String prodGroupName;
	private String prodUnitName;
	/** null: unknown products are not created, the order fails. */
	private ProductTypeIndication productTypeIndication;
	/**
	 * Default 60 seconds between pulls when the file leaves it out.
	 */
	private int pullIntervalSeconds = 60;

	public Map<String, String> getPullOrdersUrls() {
		return pullOrdersUrls;
	}

	public Map<String, String> getPushFeedbackUrls() {
		return pushFeedbackUrls;
	}

	public Map<String, String> getLocationsPerAlias() {
		return locationsPerAlias;
	}

	public Map<String, String> getPaymentDetailsToPaymentTypeRemapping() {
		return paymentDetailsToPaymentTypeRemapping;
	}

	public String getOperatorAsFallback() {
		return operatorAsFallback;
	}

	public String getProdGroupName() {
		return prodGroupName;
	}

	public String getProdUnitName() {
		return prodUnitName;
	}

	public ProductTypeIndication getProductTypeIndication() {
		return productTypeIndication;
	}

	public int getPullIntervalSeconds() {
		return pullIntervalSeconds;
	}
}
