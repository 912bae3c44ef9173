/*
 * Decides, item by item, whether a filtered list model keeps it.
 */
package unnamed;

public interface ItemFilter {

    boolean accepts(Object o);

}
