package ro.prinezo.odf.gearbox.common.domain.promotion;

import java.util.Date;

/**
 * A promotion budget settlement event as posted to deverTOP: which promotion, the budget it settles and when.
 */
public class PromotionBudgetSettlementDDD {
	private String promotionId;
	/**
	 * Boxed Double, so the budget can be null.
	 */
	private Double budget;
	private Date settlementDate;
}
