package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the product_attributes table; the program only lists these. */
public class Product_attributes implements Serializable {
}
