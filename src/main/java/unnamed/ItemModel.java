/*
 * Exposes a vector of items, lookup by index and refresh listener registration.
 */
package unnamed;

import java.util.Vector;

public interface ItemModel {
	public Vector getItems();
	public Item getItem(int i);
	public void addListener(RefreshListener listener, int components);
}
