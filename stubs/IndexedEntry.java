package unnamed;

/** A value with its index (kotlin.collections.IndexedValue). */
public final class IndexedEntry {
    public final Integer index;
    public final Object value;

    public IndexedEntry(Integer index, Object value) {
        this.index = index;
        this.value = value;
    }
}
