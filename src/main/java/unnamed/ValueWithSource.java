/*
 * Immutable pairing of a value with the ValueSource it came from.
 */
package unnamed;

public final class ValueWithSource implements ValueHolder {
    public final Object value;
    public final ValueSource source;

    public ValueWithSource(Object value, ValueSource source) {
        this.value = value;
        this.source = source;
    }
}
