/*
 * Moves the fisa shown in the panel to the DEPOZITATA state, leaving any checks or side effects of
 * that change to EditFisaPanel.changeState.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class DepositStatusAction implements ActionListener {
  private EditFisaPanel panel;

  public DepositStatusAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    EditFisaPanel.changeState(panel, FisaState.DEPOZITATA);
  }
}
