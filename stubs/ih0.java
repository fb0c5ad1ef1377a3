package unnamed;

/** Static holder; v = coerceIn. */
public final class ih0 {
    private ih0() {
    }

    public static long v(long value, long min, long max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
