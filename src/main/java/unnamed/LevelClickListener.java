package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// A click on a level button goes back to that level: deeper level buttons go and its items are shown again.
final class LevelClickListener implements ActionListener {
    private final PagedButtonPanel panel;
    private final int level;
    private final Object item;

    LevelClickListener(PagedButtonPanel panel, int level, Object item) {
        this.panel = panel;
        this.level = level;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.currentLevel = level;
        // Reset so the page arrows treat the redrawn page as not yet clicked.
        panel.clickMadeInCurrentPage = false;
        // This level's own button stays; only deeper ones are removed.
        PagedButtonPanel.removeLevelsAfter(panel, level);
        PagedButtonPanel.showFirstPage(panel, panel.dataProvider.getPageData(level, item));
    }
}
