/*
 * Reset button action: it flags the login as cancelled and disposes the dialog, leaving userName
 * and password at their defaults.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginCancelListener implements ActionListener {

    private LoginDialog df;

    LoginCancelListener(LoginDialog df) {
        this.df = df;
    }

    public final void actionPerformed(ActionEvent e) {
        df.cancel = true;
        df.dispose();
    }

}
