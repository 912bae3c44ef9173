package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the menu_products table; the program only lists these. */
public class Menu_products implements Serializable {
}
