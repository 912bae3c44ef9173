/*
 * Shows errors in a message dialog over the main frame. A fatal error is also logged under
 * "errors" with its title and CurrencyCodes.category, once the dialog call returns.
 */
package unnamed;

final class ErrorReporter implements MessageHandler { //Report errors to the UI

    @Override
    public final void showError(String title, String error) {
        Dialogs.showMessage(MainWindow.mainFrame, title, error);
    }

    @Override
    public final void showFatalError(String title, String error) {
        Dialogs.showMessage(MainWindow.mainFrame, title, error);
        LicenseLog.getInstance().log("errors", title, CurrencyCodes.category);
    }
}
