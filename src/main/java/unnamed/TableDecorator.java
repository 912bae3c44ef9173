package unnamed;

import javax.swing.JTable;

/** Extra look or behaviour a list panel adds to its table (renderers, widths). */
public interface TableDecorator {
	/**
	 * Changes the given table in place; it returns nothing.
	 */
	void decorate(JTable table);
}
