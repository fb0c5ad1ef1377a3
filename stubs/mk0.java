package unnamed;

/** Holder of the Filled.Subtitles icon cache. */
public final class mk0 {
    public static d11 f;

    private mk0() {
    }
}
