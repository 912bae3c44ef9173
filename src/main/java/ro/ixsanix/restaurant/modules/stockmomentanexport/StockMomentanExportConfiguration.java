/*
 * Holds the JSON settings for the stock export: upload URL, extra request properties, chunk size,
 * decimal count, date format, and the timing of the scheduled task. Gson fills the private fields
 * directly, so JSON keys must match the field names exactly.
 */
package ro.ixsanix.restaurant.modules.stockmomentanexport;

import java.io.Serializable;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class StockMomentanExportConfiguration implements Serializable, ProguardKeepMethods,
		ProguardKeepNames {

	private String stockMomentanUploadURL;
	private Map<String, String> requestProperties;
	private int stockMomentanChunkSize;
	/**
	 * Initializers supply the defaults a JSON file may leave out: 3 decimals, a first run after
	 * 5000 ms, then a run every 90000 ms. Other keys that are left out stay null or 0.
	 */
	private int stockMomentanDecimals = 3;
	private String stockMomentanDateFormat;
	/**
	 * This is an int while the period is a long. Both are handed to Timer.schedule as
	 * milliseconds, which rejects a negative delay or a period of zero or less.
	 */
	private int delayedStartMillis = 5000;
	private long millisBetweenRequests = 90000;

	public String getStockMomentanUploadURL() {
		return stockMomentanUploadURL;
	}

	public void setStockMomentanUploadURL(String stockMomentanUploadURL) {
		this.stockMomentanUploadURL = stockMomentanUploadURL;
	}

	public int getStockMomentanChunkSize() {
		return stockMomentanChunkSize;
	}

	public void setStockMomentanChunkSize(int stockMomentanChunkSize) {
		this.stockMomentanChunkSize = stockMomentanChunkSize;
	}

	public int getStockMomentanDecimals() {
		return stockMomentanDecimals;
	}

	public void setStockMomentanDecimals(int stockMomentanDecimals) {
		this.stockMomentanDecimals = stockMomentanDecimals;
	}

	public String getStockMomentanDateFormat() {
		return stockMomentanDateFormat;
	}

	public void setStockMomentanDateFormat(String stockMomentanDateFormat) {
		this.stockMomentanDateFormat = stockMomentanDateFormat;
	}

	public Map<String, String> getRequestProperties() {
		return requestProperties;
	}

	public void setRequestProperties(Map<String, String> requestProperties) {
		this.requestProperties = requestProperties;
	}

	public int getDelayedStartMillis() {
		return delayedStartMillis;
	}

	public void setDelayedStartMillis(int delayedStartMillis) {
		this.delayedStartMillis = delayedStartMillis;
	}

	public long getMillisBetweenRequests() {
		return millisBetweenRequests;
	}

	public void setMillisBetweenRequests(long millisBetweenRequests) {
		this.millisBetweenRequests = millisBetweenRequests;
	}
}
