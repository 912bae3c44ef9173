package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// A click on an item moves the panel to the item's level: when the item has sub-items they are shown
// and a level button is added; a leaf leaves the page as it is and marks the click for the page arrows.
final class ItemClickListener implements ActionListener {
    private final PagedButtonPanel panel;
    private final int level;
    private final Object item;

    ItemClickListener(PagedButtonPanel panel, int level, Object item) {
        this.panel = panel;
        this.level = level;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // currentLevel is set even when the item turns out to be a leaf.
        panel.currentLevel = level;
        Vector sub = panel.dataProvider.getPageData(level, item);
        if (sub == null) {
            panel.clickMadeInCurrentPage = true;
            return;
        }
        panel.clickMadeInCurrentPage = false;
        // Removing after level - 1, unlike LevelClickListener, clears the old button at this level
        // before the new item's button is added.
        PagedButtonPanel.removeLevelsAfter(panel, level - 1);
        PagedButtonPanel.addLevelButton(panel, level, item);
        PagedButtonPanel.showFirstPage(panel, sub);
    }
}
