/*
 * Panel of HTML buttons, one per item, where each click toggles that item in selectedItems through
 * ItemToggleListener. The selection starts as a copy of the given vector, so the caller's vector
 * is not changed, and items already selected are drawn in red.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class MultiSelectPanel extends JPanel{

    /** Afiseaza butoane in grid si selecteaza item-ul (schimba culoarea fontului)
     */
    public Vector selectedItems = new Vector();
    
    public MultiSelectPanel(Vector al,Vector selected) {
        if(selected!=null)selectedItems = new Vector(selected);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weightx = 1d;
        gbc.weighty = 1d;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;gbc.gridy=0;
        gbc.weightx = 0d;
        gbc.weighty = 0d;
        JButton tempButton;
        JLabel control = new JLabel("");
        add(control,gbc);
        gbc.weightx = 1d;gbc.weighty=1d;
        // Buttons fill rows of six: gridx wraps to 0 and gridy advances after each sixth button,
        // so 8 items take two rows, the second holding 2.
        for(Object item : al){
            tempButton = new JButton("<html>"+"<center>"+"&nbsp;<br>"+item.toString()+"<br>&nbsp;"+"</center>"+"</html>");
            tempButton.addActionListener(new ItemToggleListener(this,item,tempButton));
            if(selectedItems.contains(item))tempButton.setForeground(Color.RED);
            add(tempButton, gbc);
            gbc.gridx++;
            if(gbc.gridx == 6){
                gbc.gridx = 0;gbc.gridy++;
            }
        }
        // Focus goes to the empty label, so no item button starts focused.
        control.requestFocusInWindow();
        setVisible(true);
    }
}
