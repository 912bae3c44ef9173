/*
 * Button action for SelectionDialog: it stores the button's item as the dialog's selected value
 * and disposes the dialog, so one click ends the choice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionListener implements ActionListener {
    
    private Object value;
    private SelectionDialog dialog;
    
    SelectionListener(SelectionDialog dialog, Object value)
    {this.dialog = dialog;this.value=value;}
    
    public final void actionPerformed(ActionEvent f) {
        dialog.selected = value;
        dialog.dispose();
    }
    
}
