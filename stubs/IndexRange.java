package unnamed;

/** An int range [start, endExclusive). */
public final class IndexRange {
    public final int start;
    public final int endExclusive;

    public IndexRange(int start, int endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    public kotlin.ranges.IntRange toIntRange() {
        return kotlin.ranges.RangesKt.until(start, endExclusive);
    }
}
