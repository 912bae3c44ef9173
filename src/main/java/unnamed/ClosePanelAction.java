/*
 * Closes the fisa editor by clearing the panel's mode; when a fisa was loaded, it also returns the
 * hotel panel to its fise tab and reloads that list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.restaurant.modules.hotelanvelope.HotelAnvelopePanel;

public final class ClosePanelAction implements ActionListener {
  private EditFisaPanel panel;

  public ClosePanelAction(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    if (EditFisaPanel.getFisa(panel) != null) {
      panel.setMode(null);
      HotelAnvelopePanel hotelPanel = EditFisaPanel.getHotelPanel(panel);
      hotelPanel._tabbedPane.setSelectedComponent(hotelPanel.fisePanel);
      // The list is reloaded after the tab switch, so it is re-read as it becomes visible.
      hotelPanel.fisePanel.reload();
    }
    else {
      panel.setMode(null);
    }
  }
}
