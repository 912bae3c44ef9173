/*
 * Writes every row through the printers DAO inside one session and commits once at the end.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.print.gui.PrintersPanel;
import ro.prinezo.utils.noarch.Logger;

// Saves each printer's type and usages as edited in PrintersPanel, then rebuilds the panel.
public final class SaveAction implements ActionListener {
	private final PrintersPanel panel;

	public SaveAction(PrintersPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintManager logic = PrintersPanel.getLogic(panel);
		try {
			for (PrinterEntry entry : (Vector<PrinterEntry>) PrintersPanel.getCurrentPrinters(panel))
				logic.getPrintersDao().savePrinter(entry);
			// The commit comes after the whole loop, so a SQLException on any printer skips it and
			// is shown to the user instead.
			logic.sessionManager.commit();
		} catch (SQLException ex) {
			Logger.logException(this, ex);
			Dialogs.showErrorDialog(panel, ex.getMessage(), DialogTypes.nuPotContinua);
		} finally {
			// Released on success and failure alike.
			logic.sessionManager.release();
		}
		// Runs whether or not the save succeeded.
		PrintersPanel.refresh(panel);
	}
}
