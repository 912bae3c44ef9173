package unnamed;

import java.util.Date;

import ro.prinezo.utils.noarch.Formatters;

/**
 * An item filter based on text.
 * <p/>
 * Accepts named items whose lower case full name contains (or starts with) the filter text.
 */
public final class TextItemFilter implements ItemFilter {

    /**
     * The filter text in lower case
     */
    private String filterText;

    /**
     * If true the filter text may appear anywhere in the name, otherwise the name must start with it
     */
    private boolean matchAnywhere = true;


    /**
     * The empty filter text accepts every item until setFilterText is called.
     */
    public TextItemFilter(boolean matchAnywhere) {
        this.filterText = "";
        this.matchAnywhere = matchAnywhere;
    }


    /**
     * Sets the filter text for this accepter.
     *
     * @param filterText the text used as the filter (case insensitive)
     */

    public final synchronized void setFilterText(String filterText) {
        String time = Formatters.TIME_FORMAT_SECS.format(new Date());
        // Lowercasing matches the lower-case names that NamedItem returns.
        this.filterText = filterText.toLowerCase();
        System.out.println("Date = " + time + " filter string : " + this.filterText);
    }


    @Override
    public final synchronized boolean accepts(Object obj) {
        if (obj == null)
            return false;

        // Any non-null item that is not a NamedItem throws ClassCastException.
        NamedItem item = (NamedItem) obj;

        // When matchAnywhere is false, the name must start with the filter text; otherwise the text
        // may appear anywhere in it.
        if (!matchAnywhere)
            return item.getFullNameLowerCase().startsWith(filterText);
        else return item.getFullNameLowerCase().contains(filterText);
    }
}
