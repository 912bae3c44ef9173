package unnamed;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** File choosing dialogs. */
public final class FileChoosers {
	private FileChoosers() {
	}

	/** The path of the chosen file with the extension, null when cancelled. */
	public static String chooseFile(Component parent, String title, String extension) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		// The extension is both the filter's text and its suffix; the match ignores case.
		chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : null;
	}
}
