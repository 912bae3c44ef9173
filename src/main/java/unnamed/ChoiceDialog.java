/*
 * Shows a modal ChoicePanel centered on the parent frame, or at the origin when the frame is null.
 * Negative coordinates are clamped to 0.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog for choosing an item from a searchable combo box
 */
public final class ChoiceDialog extends JDialog {

    public ChoicePanel panel;

    public ChoiceDialog(JFrame frame, String title, String label, String expectedClass, Vector items) {
        super(frame, true);
        this.setTitle(title);
        panel = new ChoicePanel(label, expectedClass, items);
        panel.dialog = this;
        this.add(panel);
        this.pack();
        int w = this.getWidth();
        int h = this.getHeight();
        int x = 0;
        int y = 0;
        if (frame != null) {
            int ww = frame.getWidth();
            int wh = frame.getHeight();
            x = frame.getX() + (ww - w) / 2;
            y = frame.getY() + (wh - h) / 2;
        }
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        this.setBounds(x, y, w, h);
        // The dialog is modal, so setVisible blocks until OK or Cancel disposes it; panel.selected
        // is ready when the constructor returns.
        this.setVisible(true);

    }
}
