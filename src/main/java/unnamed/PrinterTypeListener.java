package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

// The printer type chosen in PrintersPanel becomes the entry's printer class (kept on save).
public final class PrinterTypeListener implements ActionListener {
	private final JComboBox combo;
	private final PrinterEntry entry;

	public PrinterTypeListener(JComboBox combo, PrinterEntry entry) {
		this.combo = combo;
		this.entry = entry;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Takes the combo item as the class name; with nothing selected, className becomes null.
		entry.className = (String) combo.getSelectedItem();
	}
}
