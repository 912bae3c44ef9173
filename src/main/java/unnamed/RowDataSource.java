package unnamed;

import java.util.Vector;

public interface RowDataSource {

    /**
     * Gives the value of one cell; data holds all the rows.
     */
    Object getValue(int row, int column, Vector data);

    boolean isCellEditable(int row, int column);

    void setValue(Object anObject, int rowIndex, int columnIndex, Vector data);

}
