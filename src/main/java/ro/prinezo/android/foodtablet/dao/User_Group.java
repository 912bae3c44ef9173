package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

/** A row of the user_group table; the program only lists these. */
public class User_Group implements Serializable {
}
