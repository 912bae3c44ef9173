/*
 * Toggles one item's membership in the panel's selectedItems, colouring its button red when
 * selected and black when not; membership is tested with the item's equals.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ItemToggleListener implements ActionListener {
    
    private Object item;private JButton button;
    private MultiSelectPanel panel;
    
    ItemToggleListener(MultiSelectPanel panel, Object item,JButton button)
    {this.panel = panel;this.item=item;this.button=button;}
    
    public final void actionPerformed(ActionEvent f) {
        if(panel.selectedItems.contains(item)){
            // Vector.remove drops only the first equal element.
            panel.selectedItems.remove(item);button.setForeground(Color.BLACK);
        }else{
            panel.selectedItems.add(item);button.setForeground(Color.RED);
        }
    }
    
}
