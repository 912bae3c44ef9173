package ro.ixsanix.restaurant.modules.efactura;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where and how e-Factura invoices are uploaded: the upload url (with a {reference} placeholder),
 * the date format of the XML, the HTTP request headers, and the reference of the last valid upload.
 */
public class EFacturaServiceConfiguration {
	private String uploadUrl;
	/**
	 * Default yyyy-MM-dd when not configured.
	 */
	private String dateFormat = "yyyy-MM-dd";
	/**
	 * LinkedHashMap keeps the headers in the order they were put.
	 */
	private Map<String, String> requestProperties = new LinkedHashMap<>();
	private String efacturaReference;

	public EFacturaServiceConfiguration(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public Map<String, String> getRequestProperties() {
		return requestProperties;
	}

	public void setEfacturaReference(String reference) {
		this.efacturaReference = reference;
	}
}
