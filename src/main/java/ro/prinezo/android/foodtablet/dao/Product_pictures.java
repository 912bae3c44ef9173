package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the product_pictures table; the program only lists these. */
public class Product_pictures implements Serializable {
}
