package unnamed;

import java.awt.Component;
import java.util.Vector;

final class ConfirmDialogs implements LicenseCallback { // to ask for confirmation or to display information

    @Override
    public final boolean validatePath(String message) {
        // Returns true when the user confirms.
        return Dialogs.confirm((Component) MainWindow.mainFrame, message, DialogTypes.confirmare);
    }

    // show a list of strings
    @Override
    public final void showErrors(Vector<String> errors) {
        Dialogs.showMessageList(MainWindow.mainFrame, errors, DialogTypes.confirmare);
    }
}
