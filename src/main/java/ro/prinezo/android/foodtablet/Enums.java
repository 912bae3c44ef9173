/*
 * Groups four nested enums with public mutable fields for three texts, three amounts, a count and
 * a total; nothing here links the fields or computes total.
 */
package ro.prinezo.android.foodtablet;

public final class Enums {
    public String firstText;
    public String secondText;
    public String thirdText;
    public int count;
    public double firstAmount;
    public double secondAmount;
    public double thirdAmount;
    public double total;

    public enum status_comanda { Deschis, LaPlata, Incasat, Inchis }

    public enum TIP_ORDER { ALL, VANZARE, APROVIZIONARE }

    public enum tipDiscountPromo { Procent, PretFix, ValFixa, UnuPlusUnuGratis }

    public enum tipPerioadaPromo { Permanent, IntreZile, IntreOre }
}
