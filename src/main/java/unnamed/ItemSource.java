/*
 * Exposes a vector of items and index lookup returning payment types.
 */
package unnamed;

import java.util.Vector;

public interface ItemSource {
	public Vector getItems();
	public PaymentType getItem(int i);
}
