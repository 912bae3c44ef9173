/*
 * OK action: it copies the typed user name and password characters into the dialog's result
 * fields, then disposes the dialog so the modal constructor returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginOkListener implements ActionListener {

    private LoginDialog df;

    LoginOkListener(LoginDialog df) {
        this.df = df;
    }

    public final void actionPerformed(ActionEvent e) {
        df.userName = df.user.getText();
        df.password = new String(df.pass.getPassword());
        df.dispose();

    }

}
