package ro.ixsanix.restaurant.modules.devertopcustomersync;

import java.util.HashMap;
import java.util.Map;

/**
 * The deverTOP customer-sync settings, by deverTOP key: where customers and budget settlement events
 * are posted, the settlement triggers, and the date format of the posted JSON.
 */
public class DeverTopCustomerSyncConfigs {
	/**
	 * Dates carry milliseconds and a zone offset such as +02:00.
	 */
	private String gsonDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	/**
	 * Empty by default, so a missing entry reads as an empty map. All maps are keyed by deverTOP
	 * key.
	 */
	private Map<String, String> pushCustomersUrls = new HashMap<>();
	private Map<String, String> sendDailyPromotionalBudgetEventUrls = new HashMap<>();
	private Map<String, BudgetEventTriggerConfig> budgetEventTriggers = new HashMap<>();

	public String getGsonDateFormat() {
		return gsonDateFormat;
	}

	public Map<String, String> getPushCustomersUrls() {
		return pushCustomersUrls;
	}

	public Map<String, String> getSendDailyPromotionalBudgetEventUrls() {
		return sendDailyPromotionalBudgetEventUrls;
	}

	public Map<String, BudgetEventTriggerConfig> getBudgetEventTriggers() {
		return budgetEventTriggers;
	}
}
