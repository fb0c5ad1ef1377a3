package unnamed;

/** Guava's Ordering, as the comparator wrapper extends it. */
public abstract class q82 extends com.google.common.collect.Ordering<Object> {
    protected q82(int mergeId) {
    }
}
