package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/** Modal dialog over the main window. */
public class BaseWindow extends JDialog {

	public BaseWindow(String title) {
		// Modal and owned by the main frame; with no main frame, Swing gives the dialog a hidden
		// shared owner.
		super(MainWindow.mainFrame, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Sizes the dialog to the main window's size divided by the factors (the screen without one) and centres it. */
	public final void scaleSize(double widthFactor, double heightFactor) {
		// A frame not yet laid out reports width 0, so the screen size is used then. Example:
		// 1920x1080 with factors 2 and 2 gives 960x540.
		Dimension base = MainWindow.mainFrame != null && MainWindow.mainFrame.getWidth() > 0
				? MainWindow.mainFrame.getSize() : Toolkit.getDefaultToolkit().getScreenSize();
		setSize((int) (base.width / widthFactor), (int) (base.height / heightFactor));
		setLocationRelativeTo(MainWindow.mainFrame);
	}
}
