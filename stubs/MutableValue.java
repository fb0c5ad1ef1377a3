/*
 * Lacks component1 and component2.
 */
package unnamed;

/** A Compose MutableState seen without type arguments from Kotlin. */
public interface MutableValue {
    Object getValue();
    void setValue(Object v);
}
