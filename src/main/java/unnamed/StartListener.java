/*
 * Resets a PagedButtonPanel to level 0. Every top-panel component after the first is removed. Page
 * 0 of the provider's level-0 data, fetched with null as the second argument, is then shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener {

    private PagedButtonPanel panel;

    StartListener(PagedButtonPanel output) {
        this.panel = output;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // clean up deeper levels
        panel.currentLevel = 0;
        PagedButtonPanel.removeLevelsAfter(panel, panel.currentLevel);

        PagedButtonPanel.showFirstPage(panel, panel.dataProvider.getPageData(panel.currentLevel, null));


    }
}
