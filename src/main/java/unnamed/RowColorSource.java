package unnamed;

import java.awt.Color;

// The table owner that decides each row's background.
public interface RowColorSource {
	/**
	 * Called per row index; returns that row's background colour.
	 */
	Color getRowColor(int row);
}
