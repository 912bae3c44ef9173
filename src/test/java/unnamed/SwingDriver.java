/*
 * Lets tests reach Swing from the test thread. Dialogs are found by polling the open windows every
 * 50 ms for up to 600 rounds, about 30 seconds. Components are found by a depth-first walk that
 * returns the first match or null. A button is clicked by searching for it by text, failing the
 * test if none matches.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

// Test helper: finds showing dialogs and their buttons and clicks them on the event thread.
public final class SwingDriver {
	private SwingDriver() {
	}

	public static JDialog waitDialog(Predicate<JDialog> which) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && which.test((JDialog) w))
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * A component is tested before its children, so a match higher in the tree wins over one
	 * nested inside it.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> which) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && which.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, which);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static void click(Container root, String textPart) throws Exception {
		// Matches the first button whose text contains the given part. A button with null text is
		// never matched.
		AbstractButton b = find(root, AbstractButton.class, x -> x.getText() != null && x.getText().contains(textPart));
		if (b == null)
			throw new AssertionError("no button " + textPart);
		// invokeAndWait returns only after doClick has run. If the click opens a modal dialog,
		// this call waits until that dialog closes.
		SwingUtilities.invokeAndWait(b::doClick);
	}
}
