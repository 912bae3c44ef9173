package unnamed;

/** SortState - interfata care trebuie implementata de clasa sortabila */
public interface SortState{
    /**
     * Lets the header renderer ask which column to mark with an arrow and in which direction.
     */
    public boolean isSortedColumn(int column);
    public boolean isAscending();
}
