package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the mod_preparare_mapping table; the program only lists these. */
public class Mod_preparare_mapping implements Serializable {
}
