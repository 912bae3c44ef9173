package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

// Enables a disabled address field once it is clicked the configured number of times.
final class EditableClickListener extends MouseAdapter {
	private final JComponent component;
	private final int clicks;

	EditableClickListener(JComponent component, int clicks) {
		this.component = component;
		this.clicks = clicks;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// getClickCount counts only quick successive clicks, so slow separate clicks never add up.
		// Nothing here disables the field again.
		if (e.getClickCount() >= clicks)
			component.setEnabled(true);
	}
}
