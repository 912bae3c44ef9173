package unnamed;

// Maps a row object of a ListTableModel to its cells; editing is off unless an implementation allows it.
public interface CellValueGetter {
    Object getValueAt(Object row, int column);

    default boolean isCellEditable(Object row, int column) {
        return false;
    }

    /**
     * Does nothing by default, which matches isCellEditable returning false.
     */
    default void setValueAt(Object row, Object value, int column) {
    }
}
