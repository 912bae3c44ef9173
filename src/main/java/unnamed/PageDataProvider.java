package unnamed;

import java.util.Vector;

// Supplies PagedButtonPanel with the items (PageItem) shown under an item at a level; level 0 with a
// null item is the top list. Null means the item has nothing below it (a leaf).
public interface PageDataProvider {
    /**
     * item is one of the elements returned one level up, or null at level 0.
     */
    Vector getPageData(int level, Object item);
}
