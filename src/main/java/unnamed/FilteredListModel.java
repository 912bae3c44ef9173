package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import ro.prinezo.utils.noarch.Formatters;

/**
 * Data model for filtered combo box.
 * Works by using a filter (item accept model)
 */
public final class FilteredListModel extends AbstractListModel implements ComboBoxModel {

    /**
     * Cumulative filtered indexes on a query
     */
    private Hashtable<Integer, Hashtable<Integer, Integer>> allFilteredIndexes;
    /**
     * The prefix each table of allFilteredIndexes was built for, under the same length
     */
    private Hashtable<Integer, String> filteredPrefixes = new Hashtable<Integer, String>();

    /**
     * Item filter used to filter the items for the given criteria
     */
    ItemFilter filter;
    /**
     * Data
     */
    private Map<Integer, Object> _data;
    /**
     * Selected item
     */
    private Object _selectedObject;
    /**
     * Last char position for the search string
     */
    private int lastCharPositions = 0;


    /**
     * Creates a filterable list model with the list of items maintained for the filter
     *
     * @param list
     */
    public FilteredListModel(List list) {
        // Maps a prefix length to the indexes that matched at that length, so each longer prefix
        // narrows the matches of the previous one.
        allFilteredIndexes = new Hashtable<Integer, Hashtable<Integer, Integer>>();
        // Keys run from 0 to size - 1 in list order, and setItems keeps it that way.
        _data = Collections.synchronizedMap(new LinkedHashMap<Integer, Object>());
        setItems(list);
    }

    @Override
    public final Object getSelectedItem() {
        // The selected item is returned whether or not it is in the filtered list, so the loop
        // does not change the result.
        if (_selectedObject == null)
            return null;
        for (int i = 0, c = getSize(); i < c; i++) {
            if (_selectedObject.equals(getElementAt(i))) {
                // exists in filtered list
                return _selectedObject;
            }
        }
        return _selectedObject;

    }

    @Override
    public final void setSelectedItem(Object anObject) {
        // Only a real change of selection fires an event, which avoids extra contents-changed
        // events.
        if ((_selectedObject != null && !_selectedObject.equals(anObject)) ||
                _selectedObject == null && anObject != null) {
            _selectedObject = anObject;
            // The index range -1..-1 means only the selection changed, not the items.
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public final synchronized Object getElementAt(int index) {
        if (index == -1) {
            return null;
        } else {
            // This checks against the full data size, not the filtered size; a larger filtered
            // index still fails in keys.get.
            if (index >= _data.size())
                return null; // data changed
            // Returns null if applyFilter has not yet been called for the current prefix length.
            Hashtable<Integer, Integer> hIndex = allFilteredIndexes.get(lastCharPositions);
            // get the used list to move data from
            List keys = new ArrayList(hIndex.values());
            Collections.sort(keys); // list order
            Integer result = (Integer) keys.get(index);
            return _data.get(result);
        }

    }

    @Override
    public final synchronized int getSize() {
        Hashtable<Integer, Integer> hIndex = allFilteredIndexes.get(lastCharPositions);
        if (hIndex != null)
            return hIndex.size();
        return 0;
    }

    /**
     * Applies the filter to the given string used as condition on items
     *
     * @param prefix the string to filter (typically the text in combo search edit area)
     */
    public final synchronized void applyFilter(String prefix) {
        // remember positions
        int charPositions = prefix.length();
        Hashtable<Integer, Integer> filteredBuffer = new Hashtable<Integer, Integer>();
        Hashtable<Integer, Integer> lastBuffer;
        // Narrows from the matches of the prefix one character shorter; for "abc" it reads the
        // table stored for length 2, only if that table was built for "ab".
        String lastPrefix = filteredPrefixes.get(charPositions - 1);
        lastBuffer = lastPrefix != null && prefix.startsWith(lastPrefix) ? allFilteredIndexes.get(charPositions - 1) : null;

        boolean accept;

        int limit = _data.size();
        for (int currentIndex = 0; currentIndex < limit; currentIndex++) {
            Integer i = currentIndex;
            // With no earlier matches, or none left, every item is tested again, so a prefix with
            // no matches does not block later filtering.
            boolean emptyList = lastBuffer == null || lastBuffer.size() == 0;


            if (emptyList || (lastBuffer.get(i) != null)) {
                // object with valid index
                Object dataObject = _data.get(i);
                if (filter != null)
                    accept = filter.accepts(dataObject);
                else accept = true;

                if (accept) {
                    filteredBuffer.put(i, i);
                }
            }
        }

        String time = Formatters.TIME_FORMAT_SECS.format(new Date());
        // When nothing matches, the previous matches are printed to standard output.
        if (filteredBuffer.size() == 0 && lastBuffer != null) {
            for (Integer filterId : lastBuffer.keySet()) {
                Object dataObject = _data.get(filterId);
                System.out.println(dataObject);
            }

        }
        // The entry for this prefix length is replaced, so retyping at the same length discards
        // the earlier result.
        allFilteredIndexes.put(charPositions, filteredBuffer); // cumulatively grow the search
        filteredPrefixes.put(charPositions, prefix);
        lastCharPositions = charPositions;

        // With no matches this fires the range 0..-1.
        fireContentsChanged(this, 0, allFilteredIndexes.get(lastCharPositions).size() - 1);

    }


    /**
     * Sets the items in the filter
     *
     * @param items the items used as a filter base
     */
    public final void setItems(List items) {
        // The filtered index tables of the old items are dropped, so the list is empty until the
        // next filter.
        allFilteredIndexes.clear();
        filteredPrefixes.clear();
        _data.clear();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            _data.put(i, item);
        }
        fireContentsChanged(this, 0, getSize() - 1);
    }
}
