package unnamed;

/**
 * Represents an item that has a name
 */
public interface NamedItem {

    /**
     * Returns the full name for the current entity in lower case
     *
     * @return full name in lower case
     */
    String getFullNameLowerCase();
}
