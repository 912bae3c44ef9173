package ro.ixsanix.acces;

import java.util.Vector;

/**
 * The rules of one access reader: given the data of a card read, let the holder pass or not.
 */
public abstract class AccesInterface {
	/** Names of the contract types whose subscriptions give access here. */
	public abstract void setTipAbonamente(Vector<String> types);

	/** cardData: the bytes of the card read, the card number in the last four. */
	public abstract boolean getResponse(short[] cardData);
}
