/*
 * Moves a PagedButtonPanel one page back, never below page 0. A click made on the current page
 * first decrements currentLevel and clears the flag, even when no page change follows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousPageListener implements ActionListener {
    private PagedButtonPanel panel;

    PreviousPageListener(PagedButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (panel.clickMadeInCurrentPage) {
            panel.currentLevel--;
            panel.clickMadeInCurrentPage = false;

        }

        // go back only if current page is > 0
        if (panel.currentPage > 0) {
            int toPage = panel.currentPage - 1;

            panel.showPage(panel.currentData, toPage);
        }
    }
}
