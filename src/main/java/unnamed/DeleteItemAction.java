/*
 * Deletes one row from the fisa's tyre table after the user confirms; the row is the one picked
 * through the right-click menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class DeleteItemAction implements ActionListener
{
  private JPopupMenu menu;
  private int rowIndex;
  private TyreRowPopupListener owner;

  DeleteItemAction(final TyreRowPopupListener tyreRowPopupListener, final JPopupMenu popupMenu, final int n) {
    owner = tyreRowPopupListener;
    menu = popupMenu;
    rowIndex = n;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    // The menu is hidden before the modal confirmation opens, and rowIndex is the row captured
    // when the menu was built.
    menu.setVisible(false);
    if (Dialogs.confirm(EditFisaPanel.getHotelPanel(owner.panel), "Doriti sa stergeti aceasta linie", DialogTypes.confirmare)) {
      EditFisaPanel.removeItem(owner.panel, rowIndex);
      EditFisaPanel.refreshItems(owner.panel);
    }
  }
}
