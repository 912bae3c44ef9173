package unnamed;

import java.util.Vector;

public interface RowDataSource {

    /**
     * Gives the value of one cell; row1 carries that row's data.
     */
    Object getValue(int row, int column, Vector row1);

    boolean isCellEditable(int row, int column);

    void setValue(Object anObject, int rowIndex, int columnIndex, Vector row1);

}
