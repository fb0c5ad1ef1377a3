package unnamed;

/** Compose DpSize packing: width float bits high, height low. */
public final class PackedSize {
    private PackedSize() {
    }

    public static long of(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float widthOf(long size) {
        return Float.intBitsToFloat((int) (size >>> 32));
    }

    public static float heightOf(long size) {
        return Float.intBitsToFloat((int) size);
    }
}
