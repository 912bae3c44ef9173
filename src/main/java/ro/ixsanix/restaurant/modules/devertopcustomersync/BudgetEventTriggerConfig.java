package ro.ixsanix.restaurant.modules.devertopcustomersync;

import java.util.ArrayList;
import java.util.List;

import ro.prinezo.odf.gearbox.common.domain.promotion.PromotionBudgetSettlementDDD;

/**
 * Per deverTOP key: the settlement events to post and how many minutes pass between two settlements.
 */
public class BudgetEventTriggerConfig {
	/**
	 * Default 1440 minutes, one settlement a day, when the file leaves it out.
	 */
	private Integer minutesBetweenExecutions = 1440;
	/**
	 * Empty by default, so a missing list reads as no events.
	 */
	private List<PromotionBudgetSettlementDDD> promotionBudgetSettlementEvents = new ArrayList<>();

	public Integer getMinutesBetweenExecutions() {
		return minutesBetweenExecutions;
	}

	public List<PromotionBudgetSettlementDDD> getPromotionBudgetSettlementEvents() {
		return promotionBudgetSettlementEvents;
	}
}
