/*
 * Adapts license callbacks to the UI. Warnings go to the logger, and a reset reopens the settings
 * prompt. A positive duration is applied through LicenseManager, while any other value shows a
 * failure dialog. A link the window cannot open is shown so the user can open it by hand.
 */
package unnamed;

import ro.prinezo.utils.noarch.Logger;

final class ActionHandler implements LicenseCallback2 {
    private LicenseManager owner;

    ActionHandler(LicenseManager licenseManager) {
        this.owner = licenseManager;
    }

    @Override
    public final void logWarning(String message) {
        Logger.logWarning(this, message);
    }

    @Override
    public final void reset() {
        LicenseManager.promptForSettings();
    }

    @Override
    public final void setDuration(long finalNow) {
        // Zero counts as failure too: setDuration(0) shows the dialog and applies nothing.
        if (finalNow > 0) {
            LicenseManager.applyDuration(finalNow);
        } else {
            Dialogs.showMessage(MainWindow.mainFrame, DialogTypes.operatieEsuata, DialogTypes.nuPotContinua);
        }
    }

    @Override
    public final void openLinkManually(String url) {
        if (!MainWindow.openLink(url)) {
            final String deschideti_manual_linkul_ = "Deschideti MANUAL linkul " + url + " !!! ";
            Dialogs.showMessage(MainWindow.mainFrame, deschideti_manual_linkul_, DialogTypes.atentie);
        }
    }
}
