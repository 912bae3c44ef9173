package unnamed;

import java.util.Comparator;

/** ColumnComparatorProvider - interfata utilizata pentru a oferi un comparator
 * pentru clasa sortabila */
public interface ColumnComparatorProvider{
    /**
     * May return null for a column that cannot be sorted; clicks on it then leave the data as it
     * is.
     */
    public Comparator getComparator(int column);
}
