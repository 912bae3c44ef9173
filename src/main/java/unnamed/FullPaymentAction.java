/*
 * Marks the fisa in the panel as fully paid by moving it to PLATITA_INTEGRAL through
 * EditFisaPanel.changeState, with no checks of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FullPaymentAction implements ActionListener {
  private EditFisaPanel panel;

  public FullPaymentAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    EditFisaPanel.changeState(panel, FisaState.PLATITA_INTEGRAL);
  }
}
