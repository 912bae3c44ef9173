/*
 * Fills the tyre fields of an EditFisaPanel from the code field when Enter is released. The code
 * text is looked up twice in TyreDataService: once for a model to select in the model combo, and
 * once for a summary whose width, height, diameter and DOT are copied into the text fields. A miss
 * on either lookup clears what that lookup would have set, so values left from an earlier code
 * never remain.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class ClientLookupKeyListener implements KeyListener {
  private EditFisaPanel panel;

  public ClientLookupKeyListener(final EditFisaPanel editFisaPanel) {
    panel = editFisaPanel;
  }

  @Override
  public final void keyPressed(final KeyEvent keyEvent) {
  }

  @Override
  public final void keyReleased(final KeyEvent keyEvent) {
    // Enter key
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      String code = EditFisaPanel.getCodeField(panel).getText();
      TyreModel model;
      if ((model = TyreDataService.getInstance().findModel(code)) != null) {
        EditFisaPanel.getModelCombo(panel).setSelectedItem(model);
      }
      else {
        EditFisaPanel.getModelCombo(panel).setSelectedItem(null);
      }
      TyreSummary summary;
      if ((summary = TyreDataService.getInstance().findSummary(code)) != null) {
        EditFisaPanel.getWidthField(panel).setText(AppInfo.format(summary.width));
        EditFisaPanel.getHeightField(panel).setText(AppInfo.format(summary.height));
        EditFisaPanel.getDiameterField(panel).setText(AppInfo.format(summary.diameter));
        EditFisaPanel.getDotField(panel).setText(summary.dot);
        // Focus moves to the wear field only after a successful summary lookup; on a miss it stays
        // where it was.
        EditFisaPanel.getWearField(panel).requestFocus();
      }
      else {
        EditFisaPanel.getWidthField(panel).setText("");
        EditFisaPanel.getHeightField(panel).setText("");
        EditFisaPanel.getDiameterField(panel).setText("");
        EditFisaPanel.getDotField(panel).setText("");
      }
    }
  }

  @Override
  public final void keyTyped(final KeyEvent keyEvent) {
  }
}
