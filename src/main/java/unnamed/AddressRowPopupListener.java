/*
 * On a mouse press over a table row, builds a new popup menu with modify and delete items bound to
 * that row and shows it at the press point. The row index is used directly as an index into the
 * panel's allVisible list, so that list must be in table row order.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import ro.ixsanix.utils.address.StructuredAddress;

public final class AddressRowPopupListener extends MouseAdapter {
	final Component component;
	final AddressesPanelMultiLineReadOnly panel;
	
	public AddressRowPopupListener (final AddressesPanelMultiLineReadOnly panel, final Component component) {
		this.panel = panel;
		this.component = component;
	}
	
	@Override
	public final void mousePressed (final MouseEvent mouseevent) {
		final int rowAtPoint;
		// A press outside any row gives -1 and shows no menu. Any mouse button opens the menu,
		// because the event's button is not checked.
		if ((rowAtPoint = AddressesPanelMultiLineReadOnly.getTable(panel).rowAtPoint(mouseevent.getPoint())) == -1) {
			return;
		}

		final JPopupMenu menu = new JPopupMenu();

		final AddressRow asc = panel.allVisible.get(rowAtPoint);
		// Converted once per press; for a text-only row this is a new object that the modify
		// action edits and later attaches.
		final StructuredAddress addr = asc.toStructuredAddress();

		JMenuItem jmenuitem;
		(jmenuitem = new JMenuItem("MODIFICA")).addActionListener(new AddressModifyAction(this, addr, asc));
		menu.add(jmenuitem);
		
		(jmenuitem = new JMenuItem("STERGE")).addActionListener(new AddressDeleteAction(this, asc));
		menu.add(jmenuitem);
		
		menu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
	}
}
