package unnamed;

import java.awt.Color;

// An item shown as a button by PagedButtonPanel; its text is toString(), a null colour keeps the default.
public interface PageItem {
    /**
     * Button text comes from toString, so implementations should override it.
     */
    Color getColor();
}
