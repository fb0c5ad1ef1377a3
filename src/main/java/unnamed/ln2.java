package unnamed;

/** The repeat modes under the names the player screen compares with. */
public final class ln2 {
    public static final RepeatMode OFF = RepeatMode.OFF;
    public static final RepeatMode ONE = RepeatMode.ONE;
    public static final RepeatMode ALL = RepeatMode.ALL;

    private ln2() {
    }
}
