/*
 * Turns a JComboBox over a FilteredListModel into a type-to-search box. The constructors install a
 * TextItemFilter as the model's filter and listen to keys in the editor field. On each key
 * release, the typed text becomes the filter text, the model is refiltered, and the popup lists
 * the matches. Enter with exactly one match selects it. A processing flag, held while the model
 * refilters, stops configureEditor from replacing the typed text. contentsChanged reacts only when
 * the model's selected item differs from the remembered one.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Timer;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;

/**
 * A search (filtered) combo with a given filter model
 */
public final class SearchComboBox extends JComboBox implements KeyListener {

    public JTextField editorComp;
    private TextItemFilter filter;
    private boolean processing = false;
    private boolean selectingItem = false;
    /**
     * Default shared by all instances; an instance value of 0 or more in xcomboSearchMinCharsLocal
     * overrides it.
     */
    public static int minSearchChars = 0;  // minimum characters before searching
    /**
     * When true, typing without Enter only updates the filter text: the model is not refiltered
     * and the popup stays closed until Enter.
     */
    public static boolean enterSelectsSingle = false;
    /**
     * -1 means use minSearchChars; 0 or more replaces it for this combo only.
     */
    public int xcomboSearchMinCharsLocal = -1;
    private long lastActionTime;
    private long typeMaxDelay;
    private Timer timer;

    /**
     * match sets TextItemFilter's mode: true matches the text anywhere in a name, false requires
     * the name to start with it.
     */
    public SearchComboBox(FilteredListModel listModel, boolean match) {
        super(listModel);
        this.lastActionTime = Long.MAX_VALUE;
        this.typeMaxDelay = 1000; // milliseconds
        // The default combo editor supplies a JTextField. Keys are listened to on that field
        // because typing goes there, not to the combo itself.
        editorComp = (JTextField) getEditor().getEditorComponent();
        editorComp.addKeyListener(this);
        timer = new Timer(true); // daemon: it does not keep the program alive
        filter = new TextItemFilter(match);
        FilteredListModel model = (FilteredListModel) getModel();
        // The filter object is shared, so each setFilterText on it changes what the model's next
        // applyFilter accepts.
        model.filter = filter; // this tells the data model how to filter
    }

    /**
     * Same as the two-argument constructor with match true.
     */
    public SearchComboBox(FilteredListModel listModel) {
        super(listModel);
        this.lastActionTime = Long.MAX_VALUE;
        this.typeMaxDelay = 1000; // milliseconds
        editorComp = (JTextField) getEditor().getEditorComponent();
        editorComp.addKeyListener(this);
        timer = new Timer(true); // daemon: it does not keep the program alive
        filter = new TextItemFilter(true);
        FilteredListModel model = (FilteredListModel) getModel();
        model.filter = filter; // this tells the data model how to filter
    }


    @Override
    public final void keyPressed(KeyEvent e) {

    }

    /**
     * Both accessors synchronize on the combo, so writes and reads of processing are seen
     * consistently across threads.
     */
    private synchronized void setProcessing(boolean flag) {
        processing = flag;
    }

    private synchronized boolean isProcessing() {
        return processing;
    }


    @Override
    public final void keyReleased(KeyEvent ke) {

        // Return from ignored keys
        String text = editorComp.getText();
        // Navigation and function keys, Escape, Backspace and Delete leave the list and popup as
        // they are. Deleting text therefore does not widen the results until another key is
        // released.
        if (ke.isActionKey() || ke.getKeyChar() == KeyEvent.VK_ESCAPE ||
                ke.getKeyChar() == KeyEvent.VK_BACK_SPACE || ke.getKeyChar() == KeyEvent.VK_DELETE)
            return;
        // The popup is closed first and reopened at the end only when showPopup holds.
        this.setPopupVisible(false);
        boolean hasText = text.length() > 0;
        // Example: minSearchChars 3 with local -1 needs three typed characters. ChoicePanel sets
        // local to 0, so even empty text is filtered, though with no text the popup stays closed.
        int searchLen = minSearchChars;
        if (xcomboSearchMinCharsLocal >= 0)
            searchLen = xcomboSearchMinCharsLocal;
        boolean enter = ke.getKeyCode() == KeyEvent.VK_ENTER;
        if (text.length() >= searchLen) { // at least min search chars
            // gets a list of items matching the given filter and adds them to filteredItems field
            filter.setFilterText(text);
            if (enter || !enterSelectsSingle) {
                // If applyFilter throws, the flag stays set and later configureEditor calls are
                // skipped as well.
                setProcessing(true);
                FilteredListModel model = (FilteredListModel) getModel();
                model.applyFilter(text);
                setProcessing(false);
            }

        }
        lastActionTime = System.currentTimeMillis();
        FilteredListModel model = (FilteredListModel) getModel();

        // The counts read the model's current filtered table. That table stays unchanged when
        // applyFilter was skipped, because the text was too short or enterSelectsSingle held
        // without Enter.
        boolean filteredResults = model.getSize() > 0;
        boolean singleResult = model.getSize() == 1;

        boolean showPopup = (enter || !enterSelectsSingle) && hasText && filteredResults;
        // Example: typing "ion" and pressing Enter, when only one name contains it, selects that
        // item, puts its text in the editor and keeps the popup closed.
        if (enter && hasText && singleResult) {
            this.setSelectedItem(model.getElementAt(0));
            showPopup = false;
        }
        this.setPopupVisible(showPopup);
    }

    @Override
    public final void keyTyped(KeyEvent e) {

    }

    @Override
    public final void configureEditor(final ComboBoxEditor editor, final Object anItem) {
        // skip configuring the editor while the model is being filtered
        if (isProcessing()) {
            return;
        }
        super.configureEditor(editor, anItem);
    }

    /**
     * Reports editable whatever setEditable was given, so the combo keeps the text editor that the
     * key listener reads.
     */
    @Override
    public final boolean isEditable() {
        return true;
    }

    /**
     * Replaces JComboBox's handling. selectedItemChanged and an action event run only when the
     * model's selected item differs from selectedItemReminder. With no remembered item, they
     * always run, even if the new item is also null. A refilter that leaves the selection
     * unchanged fires nothing.
     */
    @Override
    public final void contentsChanged(ListDataEvent e) {
        final Object oldSelectedItem = this.selectedItemReminder;
        final Object newSelectedItem = this.dataModel.getSelectedItem();
        if (oldSelectedItem == null || !oldSelectedItem.equals(newSelectedItem)) {
            selectedItemChanged();
            if (!selectingItem) {
                fireActionEvent();
            }
        }
    }

    @Override
    public final void setSelectedItem(final Object item) {
        // The editor is then set to the item's toString, or emptied for null, so the box shows
        // exactly the chosen item.
        super.setSelectedItem(item);
        if (item != null)
            editorComp.setText(item.toString());
        else editorComp.setText("");
    }

    public final void clearEditor() {
        editorComp.setText("");
    }

    /**
     * Selects the whole editor text, so the next typed character replaces it.
     */
    public final void selectAllText() {
        editorComp.setSelectionStart(0);
        int len = editorComp.getText().length();
        editorComp.setSelectionEnd(len);

    }
}
