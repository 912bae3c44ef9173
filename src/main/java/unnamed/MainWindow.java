package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.net.URI;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Logger;

/** The program's window: one tab per panel the modules offer. */
public final class MainWindow extends JFrame {
	// the open main window, parent of the dialogs (null before it is shown)
	public static JFrame mainFrame;

	public final JTabbedPane tabs = new JTabbedPane();

	public MainWindow(String title, Collection<PanelDescriptor> panels) {
		super(title);
		// Set before the tabs are built, so panels created below already find mainFrame set.
		mainFrame = this;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().add(tabs, BorderLayout.CENTER);
		for (PanelDescriptor panel : panels)
			tabs.addTab(panel.title, createPanel(panel));
		setSize(1024, 720);
		setLocationRelativeTo(null);
	}

	/** Builds the panel class; one that cannot be built shows why instead. */
	static Component createPanel(PanelDescriptor descriptor) {
		try {
			// Needs an accessible no-argument constructor; any failure to load, build or cast ends
			// in the label below.
			Object panel = Class.forName(descriptor.className).getDeclaredConstructor().newInstance();
			// Only BasePanel instances get doStuff, which runs before the tab is added.
			if (panel instanceof BasePanel)
				((BasePanel) panel).doStuff();
			return (Component) panel;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			Logger.logException(MainWindow.class, e);
			return new JLabel("Panoul " + descriptor.className + " nu poate fi deschis: " + e);
		}
	}

	public static void applyDecorator(JTable table, TableDecorator decorator) {
		decorator.decorate(table);
	}

	/**
	 * getRGB carries the alpha, and true keeps it in the copy.
	 */
	public static Color toAwtColor(Color color) {
		return new Color(color.getRGB(), true);
	}

	/** Opens url in the system browser; false when that is not possible. */
	public static boolean openLink(String url) {
		try {
			// Checked first because browse throws where no desktop browser action exists; a
			// malformed url fails in new URI, is logged, and gives false.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				return false;
			Desktop.getDesktop().browse(new URI(url));
			return true;
		} catch (Exception e) {
			Logger.logException(MainWindow.class, e);
			return false;
		}
	}
}
