/*
 * Moves a tyre row back into the editing fields: the row's item is loaded into the panel, then
 * removed from the table, and the table is refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

final class EditItemAction implements ActionListener
{
  private JPopupMenu menu;
  private int rowIndex;
  private TyreRowPopupListener owner;

  EditItemAction(final TyreRowPopupListener tyreRowPopupListener, final JPopupMenu popupMenu, final int n) {
    owner = tyreRowPopupListener;
    menu = popupMenu;
    rowIndex = n;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    menu.setVisible(false);
    // The item must be fetched and loaded before removeItem runs, because afterwards rowIndex no
    // longer points at it.
    TyreItem item = (TyreItem)EditFisaPanel.getItemsModel(owner.panel).getItemAt(rowIndex);
    EditFisaPanel.loadItem(owner.panel, item);
    EditFisaPanel.removeItem(owner.panel, rowIndex);
    EditFisaPanel.refreshItems(owner.panel);
  }
}
