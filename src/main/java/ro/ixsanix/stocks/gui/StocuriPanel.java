/*
 * Creates a tab pane with one "Stocuri" tab, an empty BorderLayout panel; the static getters
 * return these two components of the given instance.
 */
package ro.ixsanix.stocks.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// The stocks screen: its tabs, the stocks list first.
public class StocuriPanel extends JPanel {
	private final JTabbedPane tabbedPane = new JTabbedPane();
	private final JPanel stocksTab = new JPanel(new BorderLayout());

	public StocuriPanel() {
		super(new BorderLayout());
		tabbedPane.addTab("Stocuri", stocksTab);
		add(tabbedPane, BorderLayout.CENTER);
	}

	public static JTabbedPane getTabbedPane(StocuriPanel panel) {
		return panel.tabbedPane;
	}

	public static JPanel getStocksTab(StocuriPanel panel) {
		return panel.stocksTab;
	}
}
