/*
 * Moves a PagedButtonPanel one page forward, stopping at maxPages. If an item was clicked on the
 * current page, it first steps currentLevel back by one and clears that flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageListener implements ActionListener {
    private PagedButtonPanel panel;

    NextPageListener(PagedButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (panel.clickMadeInCurrentPage) {
            panel.currentLevel--;
            panel.clickMadeInCurrentPage = false;

        }

        if (panel.currentPage < panel.maxPages) {
            int toPage = panel.currentPage + 1;
            panel.showPage(panel.currentData, toPage);
        }
    }
}
