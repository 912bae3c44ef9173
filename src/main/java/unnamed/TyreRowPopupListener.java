/*
 * Opens a context menu over the fisa's tyre table on a mouse press without the first button,
 * offering edit and delete for the row under the pointer. The row is fixed when the menu is built
 * and handed to EditItemAction and DeleteItemAction, which reach the panel through this listener's
 * package-visible field.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class TyreRowPopupListener implements MouseListener {
  final EditFisaPanel panel;

  public TyreRowPopupListener(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void mouseClicked(final MouseEvent mouseEvent) {
  }

  @Override
  public final void mouseEntered(final MouseEvent mouseEvent) {
  }

  @Override
  public final void mouseExited(final MouseEvent mouseEvent) {
  }

  @Override
  public final void mousePressed(final MouseEvent mouseEvent) {
    final int rowAtPoint = ((JTable)mouseEvent.getSource()).rowAtPoint(mouseEvent.getPoint());
    // left button clicks do not open the menu
    if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) {
      final JPopupMenu popupMenu = new JPopupMenu();
      final JMenuItem editItem = new JMenuItem(DialogTypes.modifica);
      final JMenuItem deleteItem = new JMenuItem(DialogTypes.sterge);
      editItem.addActionListener(new EditItemAction(this, popupMenu, rowAtPoint));
      deleteItem.addActionListener(new DeleteItemAction(this, popupMenu, rowAtPoint));
      // The two items are added only while no fisa is loaded or its state code equals TEMPORAR's,
      // so for any other state the menu still opens but holds nothing.
      if (EditFisaPanel.getFisa(panel) == null || EditFisaPanel.getFisa(panel).state == FisaState.TEMPORAR.state) {
        popupMenu.add(editItem);
        popupMenu.add(deleteItem);
      }
      popupMenu.setInvoker(EditFisaPanel.getItemsTable(panel));
      popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
    }
  }

  @Override
  public final void mouseReleased(final MouseEvent mouseEvent) {
  }
}
