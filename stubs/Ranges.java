package unnamed;

/** until. */
public final class Ranges {
    private Ranges() {
    }

    public static IndexRange until(int start, int endExclusive) {
        return new IndexRange(start, endExclusive);
    }
}
