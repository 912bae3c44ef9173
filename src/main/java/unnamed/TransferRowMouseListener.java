/*
 * Opens a context menu on a transfer-table row for any press without the left button, offering
 * invoice, edit, receive and delete actions. The row index picks the Transfer from the report's
 * transfer Vector, so table row order must match that Vector. Each action holds a reference back
 * to this listener to reach the report and panel.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.TransferReport;

public final class TransferRowMouseListener implements MouseListener {

	/**
	 * Package-private so the action classes can read report and panel directly.
	 */
	final TransferReport report;
	final JPanel panel;

	public TransferRowMouseListener(TransferReport report, JPanel panel) {
		this.report = report;
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	/**
	 * The modifiers are tested against BUTTON1_MASK, so a press that also holds the left button is
	 * ignored as well.
	 */
	@Override
	public final void mousePressed(MouseEvent argEvent) {

		// left click is ignored
		if ((argEvent.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			JTable table = (JTable) argEvent.getSource();
			int row = table.rowAtPoint(argEvent.getPoint());
			// rowAtPoint gives -1 when the press is outside any row, e.g. below the last one.
			if (row == -1) {
				return;
			} else {
				final Transfer transfer = (Transfer) TransferReport.getTransfers(this.report).elementAt(
						row);
				final JPopupMenu menu = new JPopupMenu();

				// trimite la facturare
				JMenuItem menuItem = new JMenuItem(
						DialogTypes.trimiteLaFacturare);
				menuItem.addActionListener(new SendToInvoiceAction(this, transfer, menu));
				menu.add(menuItem);

				// modifica
				menuItem = new JMenuItem(DialogTypes.modifica);
				menuItem.addActionListener(new EditTransferAction(this, transfer, menu));
				menu.add(menuItem);

				menuItem = new JMenuItem("Trimite la receptie");
				menuItem.addActionListener(new ReceiveTransferAction(this, menu));
				menu.add(menuItem);

				// sterge transferul
				menuItem = new JMenuItem("Sterge transfer");
				menuItem.addActionListener(new DeleteTransferAction(this, transfer, menu));
				menu.add(menuItem);

				// The invoker is the report's table, while the menu appears at the press point on
				// the event's component.
				menu.setInvoker(TransferReport.getTable(this.report));
				menu.show(argEvent.getComponent(), argEvent.getX(),
						argEvent.getY());
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}
}
