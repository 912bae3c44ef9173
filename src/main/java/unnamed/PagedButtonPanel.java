package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A dynamic table for displaying list of rows, where a row can contain multiple cols and every item in the row is a button
 * with area and text. The table can be paginated horizontally
 */
public final class PagedButtonPanel extends JPanel {

    PageDataProvider dataProvider;

    int currentLevel;
    JPanel topPanel;
    private JPanel bottomPanel;
    GridBagConstraints topConstraints;
    public JButton start;
    int currentPage = 0;

    int fontSize;
    private int itemsPerLine;
    private int linesPerPage;
    /**
     * Computed as size / pageSize, so an exact multiple allows one extra page with no items; 20
     * items at 10 per page gives 2.
     */
    int maxPages = 0; // index of the last page
    private boolean showStartButton;
    Vector currentData;
    /**
     * When this is set, the next page button first moves currentLevel back one step.
     */
    public boolean clickMadeInCurrentPage; // user made a click on the current page (used for navigation)
    private boolean html; // clickable html
    public PagedButtonPanel(final PageDataProvider dataProvider, int fontSize,
                            boolean showStartButton, int maxColumns, int maxLines, boolean htmlButton) {

        this.dataProvider = dataProvider;
        this.fontSize = fontSize;
        this.showStartButton= showStartButton;
        this.itemsPerLine = maxColumns;
        this.linesPerPage = maxLines;
        this.html = htmlButton;
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;

        topPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbcTop = new GridBagConstraints();
        gbcTop.fill = GridBagConstraints.HORIZONTAL;
        gbcTop.anchor = GridBagConstraints.NORTH;
        gbcTop.insets = new Insets(2, 2, 2, 2);
        gbcTop.weightx = 1;
        gbcTop.weighty = 0;
        gbcTop.gridx = 0;


        // also add a start button as a small button on the left top corner
        start = new JButton(DialogTypes.start);
        // A null font name gives the default logical font.
        start.setFont(new Font(null, Font.BOLD, fontSize));
        start.addActionListener(new StartListener(this));
        if (this.showStartButton)
            topPanel.add(start, gbcTop);
        topConstraints = gbcTop;

        this.add(topPanel, gbc);

        // bottom panel revolving arrows
        gbc.gridwidth = 1;
        gbc.gridy++;
        gbc.weighty = 0;
        gbc.weightx = 0;
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.VERTICAL;
        // left arrow
        JButton left = new JButton("<<");
        left.addActionListener(new PreviousPageListener(this));
        add(left, gbc);

        gbc.gridx++;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // maximize the space in the middle
        bottomPanel = new JPanel(new GridBagLayout());
        // start without 1st level
        currentLevel = 0;
        add(bottomPanel, gbc);

        gbc.gridx++;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.VERTICAL;
        // right arrow
        JButton right = new JButton(">>");
        right.addActionListener(new NextPageListener(this));
        add(right, gbc);

        // filler panel takes the remaining space
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = 3;
        add(new JPanel(), gbc);
        // show the initial top object
        start.doClick();

    }

    /**
     * Shows the page items, usually at the sub levels
     *
     * @param data     the items to show (typically objects)
     * @param pageIndx the current page (maybe more than one call is needed because of pagination)
     */
    final void showPage(Vector data, int pageIndx) {

        // currentPage is set even when data is null, and the buttons are then left unchanged.
        this.currentPage = pageIndx;
        if (data == null)
            return;
        bottomPanel.removeAll();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridy = 0;
        gbc.gridx = 0;

        // Clicking an item moves to the level below the current one.
        int index = currentLevel + 1;
        // Items are taken in page-sized slices; 2 lines of 3 items on page 1 show items 6 to 11.
        int startIndex = (currentPage * linesPerPage) * itemsPerLine;
        int max = (currentPage + 1) * linesPerPage * itemsPerLine;
        while ((startIndex < data.size()) && (startIndex < max)) {

            PageItem current = (PageItem) data.elementAt(startIndex);
            String label;
            if (html) {
                label = "<html><center>" + current.toString() + "</center></html>";
            } else {
                label = current.toString();
            }
            JButton currentButton = new JButton(label);
            currentButton.setFont(new Font(null, Font.BOLD, fontSize));
            if (current.getColor() != null) {
                currentButton.setBackground(current.getColor());
                // The text is black on a light background and white on a dark one.
                int color = MainWindow.toAwtColor(current.getColor()).getRGB();
                Color fg = ((color >> 16 & 0xFF) * 299 + (color >> 8 & 0xFF) * 587 + (color & 0xFF) * 114) / 1000 < 128 ? Color.WHITE : Color.BLACK;
                currentButton.setForeground(fg);
            }
            currentButton.addActionListener(new ItemClickListener(this, index, current));
            bottomPanel.add(currentButton, gbc);
            gbc.gridx++;
            // After itemsPerLine buttons, placement wraps to the next row.
            if (gbc.gridx == itemsPerLine) {
                // increment y and keep x to start
                gbc.gridx = 0;
                gbc.gridy++;
            }
            startIndex++;
        }

        currentData = data;
        maxPages = currentData.size() / (itemsPerLine * linesPerPage);
        // Toggling visibility makes the panel re-layout and repaint.
        bottomPanel.setVisible(false);
        bottomPanel.setVisible(true);
    }

    /**
     * Removes the top level buttons deeper than the given level
     */
    static void removeLevelsAfter(PagedButtonPanel panel, int level) {
        // The count is read once and the last child is removed each time, so component 0 (the
        // start button when shown) and the levels up to the given one remain.
        int height = panel.topPanel.getComponentCount();
        for (int i = level + 1; i < height; i++) {
            int lastIndx = panel.topPanel.getComponentCount() - 1;
            panel.topPanel.remove(lastIndx);
        }
        panel.topPanel.setVisible(false);
        panel.topPanel.setVisible(true);
    }

    static void showFirstPage(PagedButtonPanel panel, Vector data) {
        panel.showPage(data, 0);
    }

    /**
     * Adds a button for the given level to the top panel
     */
    static void addLevelButton(PagedButtonPanel panel, int level, Object item) {
        // Each new level button goes to the right of the last one.
        panel.topConstraints.gridx++;
        JButton levelButton = new JButton("<html><center>" + item.toString() + "</center></html>");
        levelButton.setFont(new Font(null, Font.BOLD, panel.fontSize));
        levelButton.addActionListener(new LevelClickListener(panel, level, item));
        panel.topPanel.add(levelButton, panel.topConstraints);
        panel.topPanel.setVisible(false);
        panel.topPanel.setVisible(true);
    }

}
