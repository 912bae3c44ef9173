package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the promotion_items table; the program only lists these. */
public class Promotion_items implements Serializable {
}
