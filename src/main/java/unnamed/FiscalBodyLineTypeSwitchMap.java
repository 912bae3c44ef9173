/*
 * Builds an int table indexed by FiscalBodyLineTypeEnum ordinal, giving DISCOUNT 1, PRODUCT_SALE 2
 * and COMMENT 3; every other constant keeps 0.
 */
package unnamed;

import ro.prinezo.odf.microservices.fiscalreceipt.FiscalBodyLineTypeEnum;

public final class FiscalBodyLineTypeSwitchMap
{
    public static final int[] map;
    
    static {
        map = new int[FiscalBodyLineTypeEnum.values().length];
        // Each catch of NoSuchFieldError lets the table still build if that constant is missing
        // from the enum at run time.
        try {
            FiscalBodyLineTypeSwitchMap.map[FiscalBodyLineTypeEnum.DISCOUNT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            FiscalBodyLineTypeSwitchMap.map[FiscalBodyLineTypeEnum.PRODUCT_SALE.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            FiscalBodyLineTypeSwitchMap.map[FiscalBodyLineTypeEnum.COMMENT.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex3) {}
    }
}
