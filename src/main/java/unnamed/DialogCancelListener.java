/*
 * Cancel button action for OkCancelDialog: it records a negative answer in isOK and disposes the
 * dialog, which ends its modal wait.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener implements ActionListener {
    
    private OkCancelDialog f;
    
    DialogCancelListener(OkCancelDialog f)
    {this.f = f;}
    
    public final void actionPerformed(ActionEvent e) {
        f.isOK = false;
        f.dispose();
    }
    
}
