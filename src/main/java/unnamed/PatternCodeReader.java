/*
 * Background task for the login dialog's pattern mode. After the configured delay it searches the
 * typed card buffer with the regex and, on a match, passes the chosen capture group to the event
 * thread as a CodeApplyTask. With no match it does nothing.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import ro.prinezo.utils.noarch.Logger;

/* citeste codul din perioada cat se primesc ultimele caractere in field
 */

final class PatternCodeReader implements Runnable {

    private Pattern pt;
    final LoginDialog dialog;

    PatternCodeReader(LoginDialog dialog, Pattern pt) {
        this.dialog = dialog;
        this.pt = pt;
    }

    public final void run() {
        try {
            Thread.sleep(dialog.readTimeoutMillis);
        } catch (InterruptedException ex) {
        }
        Matcher m = pt.matcher(dialog.codAutentificare);
        if (!m.find()) {
            return;
        }
        // An index above the pattern's group count throws IndexOutOfBoundsException.
        String code = m.group(dialog.patternGroupIndex);
        Logger.logDebug(this, "Am detectat codul cardului, pattern " + dialog.pattern + " , groupIndex " + dialog.patternGroupIndex + " si timeout " + dialog.readTimeoutMillis);
        SwingUtilities.invokeLater(new CodeApplyTask(this, code));
    }
}
