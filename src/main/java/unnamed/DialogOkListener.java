/*
 * OK button action for OkCancelDialog: it sets isOK to true before disposing, so the caller reads
 * the answer once the modal dialog returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener implements ActionListener {
    
    private OkCancelDialog f;
    
    DialogOkListener(OkCancelDialog f)
    {this.f = f;}
    
    public final void actionPerformed(ActionEvent e) {
        f.isOK = true;
        f.dispose();
    }
    
}
