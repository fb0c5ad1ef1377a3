package unnamed;

/** The words of a snapshot id set: ids below lowerBound, then two 64-bit words from lowerBound on. */
public final class IdBitSet {
    public long upperBits;
    public long lowerBits;
    public long lowerBound;
    public long[] belowBound;

    public IdBitSet(long upperBits, long lowerBits, long lowerBound, long[] belowBound) {
        this.upperBits = upperBits;
        this.lowerBits = lowerBits;
        this.lowerBound = lowerBound;
        this.belowBound = belowBound;
    }
}
