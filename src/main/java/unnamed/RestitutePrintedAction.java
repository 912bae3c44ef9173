/*
 * Moves the panel's fisa to RESTITUIRE_PRINTED through EditFisaPanel.changeState; this class only
 * signals the state change and does no printing itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class RestitutePrintedAction implements ActionListener {
  private EditFisaPanel panel;

  public RestitutePrintedAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    EditFisaPanel.changeState(panel, FisaState.RESTITUIRE_PRINTED);
  }
}
