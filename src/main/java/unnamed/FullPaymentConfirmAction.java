/*
 * Moves the panel's fisa to PLATITA_INTEGRAL through EditFisaPanel.changeState, doing exactly what
 * FullPaymentAction does, with no confirmation or checks in this class.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FullPaymentConfirmAction implements ActionListener {
  private EditFisaPanel panel;

  public FullPaymentConfirmAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    EditFisaPanel.changeState(panel, FisaState.PLATITA_INTEGRAL);
  }
}
