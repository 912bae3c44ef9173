/*
 * Refreshes the panel's suggestion list each time the watched component gains focus; losing focus
 * does nothing, so the list is rebuilt on every return to the field.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FocusRefreshListener implements FocusListener {
  private EditFisaPanel panel;

  public FocusRefreshListener(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void focusGained(final FocusEvent focusEvent) {
    EditFisaPanel.getSuggestionList(panel).refresh();
  }

  @Override
  public final void focusLost(final FocusEvent focusEvent) {
  }
}
