/*
 * Window of HTML buttons, one per item, laid out under a title label; clicking a button stores its
 * item in selected through SelectionListener and disposes the window. Optional "all" and "new"
 * entries are appended as extra items, and isAllSelected and isNewSelected tell the caller which
 * of them, if either, was chosen.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class SelectionDialog extends BaseWindow{
    public Object selected = null;
    /**
     * These are compared with equals, so an ordinary item whose text equals one of these labels
     * also counts as that choice.
     */
    private String allObject = new String(DialogTypes.toate); private String newObject =new String(DialogTypes.nou);
    public SelectionDialog(int nrColum, Vector selecteaza) {
        this(nrColum,selecteaza,false,false);
    }

    public SelectionDialog(String title,int nrColum, Vector selecteaza,boolean withAll, boolean withNew) {
        super(title);
        // The extra entries are added to the caller's own vector, so it grows by one or two items.
        if(withAll)
            selecteaza.add(allObject);
        if(withNew)
            selecteaza.add(newObject);
        buildLayout(title,selecteaza,nrColum);
    }
    
    public SelectionDialog(int nrColum, Vector selecteaza,boolean withAll, boolean withNew) {
        this("Alegeti unul din urmatoarele",nrColum,selecteaza,withAll,withNew);
    }    
    
    private void buildLayout(String title ,Vector items ,int columns){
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
        JLabel control = new JLabel(title);
        // The title spans all columns in row 0. Buttons start in row 1 and wrap after each run of
        // `columns` buttons, so 5 items in 2 columns fill rows 1 to 3, with one button in the last
        // row.
        gbc.gridwidth = columns;
        add(control,gbc);
        gbc.gridwidth = 1;
        gbc.gridy++;
        gbc.gridx=0;
        gbc.weightx = 1d;gbc.weighty=1d;
        for(Object selected : items){
            tempButton = new JButton("<html>"+"<center>"+"&nbsp;<br>"+selected.toString()+"<br>&nbsp;"+"</center>"+"</html>");
            tempButton.addActionListener(new SelectionListener(this,selected));
            add(tempButton, gbc);
            gbc.gridx++;
            if(gbc.gridx == columns){
                gbc.gridx = 0;gbc.gridy++;
            }
        }
        pack();
        control.requestFocusInWindow();
        scaleSize(2d,2d);
        setVisible(true);
    }

    public final boolean isAllSelected() {
        // No selection, such as closing the window without a click, counts as all.
        if(null == selected)
            return true;
        return selected.equals(allObject);
    }

    public final boolean isNewSelected() {
        if(null == selected)
            return false;
        return selected.equals(newObject);
    }
}
