package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.sql.Timestamp;

/** A tyre storage fisa (hotel_anvelope_fise): client, car, period, price and its FisaState value. */
public final class Fisa {
	/**
	 * state holds a FisaState code; a code FisaState.of does not know shows as an empty Stare
	 * cell.
	 */
	public int id, number, clientId, mileage, state;
	public String clientName, plateNumber;
	/**
	 * date and dueDate may be null; the list shows them as empty.
	 */
	public Timestamp date, dueDate;
	public double price, discount;
}
