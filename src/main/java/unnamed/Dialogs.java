package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal message and question dialogs over JOptionPane; parent may be null (centred on screen).
 */
public final class Dialogs {

	private Dialogs() {
	}

	public static void showErrorDialog(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showInfoDialog(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessage(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.PLAIN_MESSAGE);
	}

	/** Yes/No question; true only for Yes (closing the dialog counts as No). */
	public static boolean confirm(Component parent, String message, String title) {
		// Closing the dialog gives CLOSED_OPTION, which is not YES_OPTION.
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	// Lists: one line per item, scrolled when longer than 15 lines.
	public static void show(Component parent, Vector<?> lines, String title) {
		JOptionPane.showMessageDialog(parent, listOf(lines), title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarnings(Component parent, Vector<?> warnings, String title) {
		JOptionPane.showMessageDialog(parent, listOf(warnings), title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showMessageList(Component parent, Vector<?> messages, String title) {
		JOptionPane.showMessageDialog(parent, listOf(messages), title, JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Items are joined by newlines with none at the end. A null item prints as "null". An empty
	 * vector gives an empty message.
	 */
	private static Object listOf(Vector<?> lines) {
		StringBuilder text = new StringBuilder();
		for (Object line : lines) {
			if (text.length() > 0)
				text.append('\n');
			text.append(line);
		}
		// Past 15 lines, the text goes into a read-only 15x50 scrolled area so the dialog stays on
		// screen.
		if (lines.size() <= 15)
			return text.toString();
		JTextArea area = new JTextArea(text.toString(), 15, 50);
		area.setEditable(false);
		return new JScrollPane(area);
	}

	/**
	 * Modal dialog holding content, owned by parent's window (none when null), sized to the
	 * content's packed size times scale (at most the screen) and centred on parent. Not shown yet.
	 */
	public static JDialog createDialog(Component content, Component parent, String title, double scale) {
		// A Window parent owns the dialog itself. A component not yet inside a window has no
		// ancestor, so the dialog gets no owner.
		Window owner = parent == null ? null
				: parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		JDialog dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(content);
		// Packing first gives the preferred size that scale multiplies: packed 400x300 with scale
		// 1.5 gives 600x450, each capped at the screen size.
		dialog.pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setSize(Math.min((int) (dialog.getWidth() * scale), screen.width),
				Math.min((int) (dialog.getHeight() * scale), screen.height));
		// A null parent centres the dialog on the screen.
		dialog.setLocationRelativeTo(parent);
		return dialog;
	}
}
