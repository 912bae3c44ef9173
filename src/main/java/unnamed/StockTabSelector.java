/*
 * Tab action that selects the stocks tab of a StocuriPanel in that panel's tabbed pane.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StocuriPanel;

public final class StockTabSelector implements PanelAction {

	private StocuriPanel panel;

	public StockTabSelector(StocuriPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void selectTab() {
		StocuriPanel.getTabbedPane(this.panel).setSelectedComponent(StocuriPanel.getStocksTab(this.panel));
	}
}
