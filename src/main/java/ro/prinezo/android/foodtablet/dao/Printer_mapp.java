package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the printer_mapp table; the program only lists these. */
public class Printer_mapp implements Serializable {
}
