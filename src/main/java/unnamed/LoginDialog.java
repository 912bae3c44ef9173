/*
 * Modal login dialog that gathers a user name and password, or a card code typed by a card reader
 * into its content pane. Its buttons and key listeners write results into public fields and
 * dispose the dialog. The constructor ends with setVisible(true) on a modal dialog, so it returns
 * only after that, and callers read userName, password, codAutentificare and cancel right after
 * construction. With a pattern, a background PatternCodeReader extracts the code after a timeout;
 * otherwise the code ends at a configured length.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

public final class LoginDialog extends JDialog {

    /** In userName se returneaza numele user-ului, in password se returneaza
     * parola, in codAutentificare codul citit de pe card, iar cancel devine
     * true la Reset
     */
    public String userName = "", password = "********", codAutentificare = "";
    public static String defaultTitle = "Autentificare";
    JTextField user;JPasswordField pass;JButton ok;private JButton reset;
    public boolean cancel = false;
    /**
     * Pattern settings read by PatternCodeReader on its worker thread: the regex text, which
     * capture group holds the code, and the wait before matching.
     */
    int patternGroupIndex,readTimeoutMillis; String pattern;
    /**
     * Shared by all dialogs and created on first use; a cached pool reuses idle threads for later
     * logins.
     */
    private static ExecutorService myExecutor;

    public LoginDialog(Frame frame, String pat,int patGrIdx, int timeout) {
        super(frame, defaultTitle, true);
        pattern=pat; patternGroupIndex=patGrIdx; readTimeoutMillis = timeout;
        user = new JTextField(userName, 10);pass = new JPasswordField(10);
        ok = new JButton("OK");
        ok.addActionListener(new LoginOkListener(this));
        reset = new JButton("Reset");
        reset.addActionListener(new LoginCancelListener(this));
        KeyListener listener = new UserFieldKeyListener(this);
        user.addKeyListener(listener);
        pass.addKeyListener(new PassFieldKeyListener(this));
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 0.5;
        constraints.insets = new Insets(10, 10, 10, 10);
        constraints.gridx = 0;constraints.gridy = 0;
        getContentPane().add(new JLabel(DialogTypes.utilizator), constraints);
        constraints.gridx = 1;constraints.gridy = 0;
        getContentPane().add(user, constraints);
        constraints.gridx = 2;constraints.gridy = 0;
        getContentPane().add(ok, constraints);
        constraints.gridx = 0;constraints.gridy = 1;
        getContentPane().add(new JLabel(DialogTypes.parola), constraints);
        constraints.gridx = 1;constraints.gridy = 1;
        getContentPane().add(pass, constraints);
        constraints.gridx = 2;constraints.gridy = 1;
        getContentPane().add(reset, constraints);
        getContentPane().setFocusable(true);
        boolean noLengthCheck = false;
        // A pattern accepted by Validators.correctString switches the card listener to pattern
        // mode, where the typed buffer grows with no length limit.
        if (Validators.correctString(pattern)) {
            noLengthCheck = true;
        }
        KeyListener cardCodeListener = new CardCodeKeyListener(this, noLengthCheck);
        getContentPane().addKeyListener(cardCodeListener);
        // The content pane requests focus so a card reader's keystrokes reach the card listener
        // rather than the text fields.
        getContentPane().requestFocus();
        if (noLengthCheck) {
            Pattern pt = Pattern.compile(pattern);
            if(myExecutor==null)
                myExecutor = Executors.newCachedThreadPool();
            // The reader sleeps for readTimeoutMillis, then matches whatever has been typed by
            // then.
            myExecutor.submit(new PatternCodeReader(this, pt));
        }
        pack();
        int width = getWidth();
        int height = getHeight();
        int x = 0;
        int y = 0;
        if (frame != null) {
            Dimension frameSize = new Dimension(frame.getWidth(), frame.getHeight());
            // Centres the dialog on the parent. For example, an 800 px frame at x 100 and a 300 px
            // dialog give x = 250 + 100 = 350. Negative results are clamped to 0, and without a
            // frame the dialog sits at the screen origin.
            x = (frameSize.width - width) / 2 + frame.getX();
            y = (frameSize.height - height) / 2 + frame.getY();
        }
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        setBounds(x, y, width, height);
        setVisible(true);
    }

}
