package unnamed;

/** Compose fillMaxSize / fillMaxWidth / widthIn. */
public final class Sizes {
    public static final Modifier FILL_MAX_SIZE = Mods.fillMaxSize(null);
    public static final Modifier FILL_MAX_WIDTH = Mods.fillMaxWidth(null);

    private Sizes() {
    }

    /** Mask bit 0 leaves min unspecified, bit 1 max. */
    public static Modifier widthInWithDefaults(ex1 m, float min, float max, int mask) {
        return Mods.widthIn(m, (mask & 1) != 0 ? Float.NaN : min, (mask & 2) != 0 ? Float.NaN : max);
    }
}
