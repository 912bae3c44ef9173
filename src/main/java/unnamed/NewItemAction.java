/*
 * Prepares the editor for a new tyre: the code field receives the next code from TyreDataService,
 * and the width, height, diameter and DOT fields are blanked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class NewItemAction implements ActionListener {
  private EditFisaPanel panel;

  public NewItemAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    // The model combo and the wear field are left as they were.
    int nextCode = TyreDataService.getInstance().nextCode();
    EditFisaPanel.getCodeField(panel).setText(String.valueOf(nextCode));
    EditFisaPanel.getWidthField(panel).setText("");
    EditFisaPanel.getHeightField(panel).setText("");
    EditFisaPanel.getDiameterField(panel).setText("");
    EditFisaPanel.getDotField(panel).setText("");
  }
}
