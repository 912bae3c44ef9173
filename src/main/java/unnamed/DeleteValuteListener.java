/*
 * After the user confirms, deletes every selected currency row in one DAO call, then refreshes the
 * panel and fires data event 456.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.utils.valute.ValutePanel;

public final class DeleteValuteListener implements ActionListener {
	
	private ValutePanel valutePanel;

	public DeleteValuteListener(ValutePanel valutePanel) {
		this.valutePanel = valutePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		//are you sure ???
		if (Dialogs.confirm(MainWindow.mainFrame, "Stergeti valutele selectate?", DialogTypes.atentie)) {
			int rows[] = ValutePanel.getTable(this.valutePanel).getSelectedRows();
			Vector data = ValutePanel.getTableModel(valutePanel).data;
			Vector<Valute> selected = new Vector<Valute>();
			// Selected table rows index straight into the model's data vector, so selecting rows 0
			// and 2 deletes data elements 0 and 2.
			for (int row : rows) {
				selected.add((Valute) data.get(row));
			}
			ValuteDao.getInstance().deleteAll(selected);
			this.valutePanel.refresh();
			
			DataEventHub.getInstance().notifyListeners(456);
		}
	}

}
