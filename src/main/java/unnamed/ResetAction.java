package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.print.gui.PrintersPanel;

// Drops unsaved edits: the panel is rebuilt from the stored printers.
public final class ResetAction implements ActionListener {
	private final PrintersPanel panel;

	public ResetAction(PrintersPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only rebuilds the panel; unlike SaveAction, nothing is saved first.
		PrintersPanel.refresh(panel);
	}
}
