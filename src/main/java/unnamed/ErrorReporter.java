package unnamed;

final class ErrorReporter implements MessageHandler { //Report errors to the UI

    @Override
    public final void reportError(String title, String error) {
        Dialogs.showMessage(MainWindow.frame, title, error);
    }

    @Override
    public final void reportErrorAndLog(String title, String error) {
        Dialogs.showMessage(MainWindow.frame, title, error);
        // Only the title is written to the log, not the error text.
        LicenseLog.getInstance().log("errors", title, CurrencyCodes.category);
    }
}
