/*
 * Declares a single accessor that returns an item's label string.
 */
package unnamed;

public interface NamedItem {
    String getLabel();
}
