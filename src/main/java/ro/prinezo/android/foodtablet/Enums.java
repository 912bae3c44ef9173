package ro.prinezo.android.foodtablet;

/**
 * Plain holder of three labelled amounts, a count and their total.
 */
public final class Enums {
    public String firstText;
    public String secondText;
    public String thirdText;
    public int count;
    public double firstAmount;
    public double secondAmount;
    public double thirdAmount;
    public double total;
}
